/*
 * Subclasses Gson's TypeToken so that getType reports CustomerResponseModel, which the
 * introduction handler uses to parse the cached customer JSON.
 */
package cn.valririo.www.modules.store;

import cn.valririo.www.mo.CustomerResponseModel;

import com.google.gson.reflect.TypeToken;

class CustomerResponseTypeToken extends TypeToken<CustomerResponseModel> {
    final StoreIntroductionHandler handler;

    CustomerResponseTypeToken(StoreIntroductionHandler handler) {
        this.handler = handler;
    }
}
