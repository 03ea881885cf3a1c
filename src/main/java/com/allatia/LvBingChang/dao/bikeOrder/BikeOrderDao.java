/*
 * Declares the bike-order requests, namely reservation, sconCodeReservation, sconCode, order, rent
 * and return lookups, the rent list and cancel, each taking a Context and a string parameter map;
 * results come back through the inherited onDeliverResponse.
 */
package com.allatia.LvBingChang.dao.bikeOrder;

import android.content.Context;

import com.allatia.LvBingChang.dao.ResponseDao;

import java.util.Map;

public interface BikeOrderDao extends ResponseDao {

    void reservation(Context context,Map<String,String> params);

    void sconCodeReservation(Context context,Map<String,String> params);

    void bikeOrderInfo(Context context,Map<String,String> param);

    void sconCode(Context context,Map<String,String> param);

    void bikeRentOrderInfo(Context context,Map<String,String > param);

    void bikeReturnInfo(Context context,Map<String,String > param);

    void getRentList(Context context,Map<String,String > param);

    void cancel(Context context,Map<String,String> param);

}
