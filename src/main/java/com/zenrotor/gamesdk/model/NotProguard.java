package com.zenrotor.gamesdk.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * 标记不混淆的方法
 */
@Target(ElementType.METHOD)
public @interface NotProguard {
}
