/*
 * A sport entry with a type, goal, name, detail and repeat count. toString writes these as five
 * fields joined by '#', and parse reads them back in the same order.
 */
package com.jalvefen.demonew.version2;

import java.io.Serializable;

/**
 * This is simple entity class show the sport
 *
 */
public class Sport implements Serializable {

	public int sportGoal;

	public String sportDetail;
	int _repeat;
	public int sportType;
	/**
	 * This value stays when parse rejects its input.
	 */
	public String sportName="Pedometer";

	public int get_repeat() {
		return _repeat;
	}

	public void set_repeat(int _repeat) {
		this._repeat = _repeat;
	}

	@Override
	public String toString() {
		return sportType + "#" + sportGoal + "#" + sportName + "#"
				+ sportDetail + "#" + _repeat;
	}

	/**
	 * @return the sportDetail
	 */
	public String getSportDetail() {
		return sportDetail;
	}

	/**
	 * @param sportDetail
	 *            the sportDetail to set
	 */
	public void setSportDetail(String sportDetail) {
		this.sportDetail = sportDetail;
	}

	/**
	 * For example, "2#5000#Walk#x#1" fills all five fields. A null string or any count other than
	 * five parts leaves every field unchanged, so a name or detail that holds '#' cannot be read
	 * back. A numeric part that does not parse throws NumberFormatException, and the fields set
	 * before it keep their new values.
	 */
	public void parse(String str) {
		if (str != null) {
			String[] values = str.split("#");
			System.out
					.println("<<<checking AppPreference.getTotalSports found length check "
							+ values.length);
			if (values.length == 5) {
				System.out
						.println("<<<checking AppPreference.getTotalSports found length 4 ");
				sportType = Integer.parseInt(values[0]);
				sportGoal = Integer.parseInt(values[1]);
				sportName = values[2];
				sportDetail = values[3];
				_repeat = Integer.parseInt(values[4]);

			}
		}
	}

}
