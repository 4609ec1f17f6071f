package com.syrofen.theme.bean.Packbean;

/**
 * A product of a combo catalogue entry ("comboproducts"); the merchandise screens sell no combos.
 */
public class ComboMainReq {
}
