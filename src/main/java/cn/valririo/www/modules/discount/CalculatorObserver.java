/*
 * Base observer that, on each notification from a DiscountCalculator, stores the calculator and
 * passes it to the subclass's onCalculatorChanged.
 */
package cn.valririo.www.modules.discount;

import java.util.Observable;
import java.util.Observer;

/**
 * 抽象的价格计算观察者类，固定实现了监听数据变化的方法。
 * 数据变化时的处理方式，应由继承类自行实现。
 */
public abstract class CalculatorObserver implements Observer {
    protected DiscountCalculator calculator;

    @Override
    public void update(Observable observable, Object data) {
        // The cast assumes only DiscountCalculator instances are observed; any other Observable
        // would throw ClassCastException here.
        calculator = (DiscountCalculator) observable;
        onCalculatorChanged(calculator);
    }

    /**
     * 价格计算更新后，观察者将会调用这个方法进行处理
     *
     * @param calculator 调用者传回的价格计算对象
     */
    protected abstract void onCalculatorChanged(DiscountCalculator calculator);
}
