/*
 * Enumerates device categories, each with a numeric id, a Chinese label and the name prefixes
 * linked to it. NONE and HEARTRATE carry no prefixes.
 */
package com.pelvira.fitdisplay2.model;

import java.io.Serializable;

public enum DeviceType implements Serializable
{
	/**
	 * 没有
	 */
	NONE(0,   "没有", null),
	/**
	 * 跑步機
	 */
	TM(1,     "跑步機", new String[]{"JFTM"}),
	/**
	 * 橢圓機
	 */
	EP(2,     "橢圓機", new String[]{"JFEP"}),
	/**
	 * 健身車
	 */
	BK(3,     "健身車", new String[]{"JFIC"}),
	/**
	 * 室內健身車
	 */
	IDC(4,	  "室內健身車", new String[]{"JFIC"}),
	/**
	 * 通用心率設備
	 */
	HEARTRATE(5, "通用心率設備", null);

	private String remark;
	private int id;
	private String[] nameKeys;

	private DeviceType(int id, String remark, String[] nameKeys) {
		this.remark = remark;
		this.id = id;
		this.nameKeys = nameKeys;
	}

	public String getRemark() {
		return this.remark;
	}

	/**
	 * Returns null for NONE and HEARTRATE. BK and IDC both list JFIC, so a prefix alone does not
	 * identify a single type.
	 */
	public String[] getNameKeys() { return nameKeys; }
}
