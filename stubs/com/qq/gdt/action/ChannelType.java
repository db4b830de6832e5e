// Stand-in for the Tencent GDT user-action SDK (not served by any registry): the channel kinds used.
package com.qq.gdt.action;

public enum ChannelType {
    CHANNEL_TENCENT
}
