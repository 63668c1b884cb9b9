package cn.valririo.www.valririo_market_mobile_android.taotaolife;

public final class R {
}
