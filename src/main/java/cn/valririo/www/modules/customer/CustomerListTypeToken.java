/*
 * Subclassing TypeToken captures List<MyCustomer> as a Type. Gson.fromJson needs that Type to
 * build MyCustomer elements rather than untyped maps.
 */
package cn.valririo.www.modules.customer;

import cn.valririo.www.mo.MyCustomer;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CustomerListTypeToken extends TypeToken<List<MyCustomer>> {

    final DeleteCustomerClickListener owner;

    CustomerListTypeToken(DeleteCustomerClickListener owner) {
        this.owner = owner;
    }
}
