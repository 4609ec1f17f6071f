package com.syrofen.megowallet.slave.activity.cartaddress;

/**
 * The address list as MegoCartController.startAddressDetail opens it: the same screen as
 * AddressDetailNewUpdate.
 */
public class AddressDetailNew extends AddressDetailNewUpdate {
}
