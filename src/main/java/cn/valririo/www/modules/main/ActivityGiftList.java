package cn.valririo.www.modules.main;

/**
 * 礼品列表：门店有可兑换商品时打开（兑换信息回复105），与积分商品列表相同。
 */
public class ActivityGiftList extends ActivityPointProductList {
}
