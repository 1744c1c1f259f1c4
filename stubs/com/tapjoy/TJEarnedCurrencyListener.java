// Stand-in for the Tapjoy SDK: earned currency listener.
package com.tapjoy;

public interface TJEarnedCurrencyListener {
    void onEarnedCurrency(String currencyName, int amount);
}
