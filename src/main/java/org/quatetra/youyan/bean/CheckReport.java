/*
 * Getter/setter bean for a check report: a local id, a check id, an int u value and a list of
 * string-array detail rows.
 */
package org.quatetra.youyan.bean;

import java.util.ArrayList;

public class CheckReport
{
	private int local_id;
	private int check_id;
	private int report_u_value;
	private ArrayList<String[]> report_detail;

	public int getLocal_id()
	{
		return local_id;
	}
	public void setLocal_id(int local_id) {
		this.local_id = local_id;
	}
	public int getCheck_id()
	{
		return check_id;
	}
	public void setCheck_id(int check_id) {
		this.check_id = check_id;
	}
	public int getReport_u_value()
	{
		return report_u_value;
	}
	public void setReport_u_value(int report_u_value) {
		this.report_u_value = report_u_value;
	}
	public ArrayList<String[]> getReport_detail()
	{
		return report_detail;
	}
	/**
	 * Stores the caller's list itself rather than a copy, so later changes the caller makes show
	 * up through getReport_detail, and null is accepted.
	 */
	public void setReport_detail(ArrayList<String[]> report_detail) {
		this.report_detail = report_detail;
	}
	
}
