package qd.tencent.market.manager;

public enum IBaseChannelInfo$ChannelVersion {
    QQPLAZA,
    COOLMART,
    COOLMART_LITE,
    ZTE,
    DEV
}
