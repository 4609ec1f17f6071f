package com.syrofen.merchandising.transaction;

import java.util.List;

/**
 * Receives the purchasable items (price and currency) asked for through IABManager.getRecepiesList.
 */
public interface IRecepies {

    void recepies(List<MevoItem> items);

    void noItems(String message);
}
