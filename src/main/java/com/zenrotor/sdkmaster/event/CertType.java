package com.zenrotor.sdkmaster.event;

/**
 * 证件类型（ChangeCertEvent 携带）
 */
public enum CertType {
}
