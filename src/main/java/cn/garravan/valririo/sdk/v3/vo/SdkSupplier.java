/*
 * Carries one supplier record as a serializable value holder. It is built either from its uid
 * alone or from all eleven fields in one call, then read and changed field by field. There is no
 * no-argument constructor, so every instance starts from a uid.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

/**
 * 供应商
 * 
 */
public class SdkSupplier implements Serializable {

	private static final long serialVersionUID = -2969453508403180991L;

	private long uid;
	private String name;
	private String linkman;
	private String gender;
	private String tel;
	private String email;
	private String address;
	private String remarks;
	/**
	 * Any int is stored; nothing here restricts it to 0 or 1.
	 */
	private int enable;
	/**
	 * Creation and update timestamps are kept as text; nothing parses or compares them.
	 */
	private String createdDatetime;
	private String updatedDatetime;

	/**
	 * Only the uid is set; the strings remain null and enable remains 0 until the setters run.
	 */
	public SdkSupplier(long uid) {
		this.uid = uid;
	}

	/**
	 * Copies every argument into its field with no checks, so null strings are stored as null.
	 */
	public SdkSupplier(long uid, String name, String linkman, String gender, String tel, String email,
			String address, String remarks, int enable, String createdDatetime, String updatedDatetime) {
		this.uid = uid;
		this.name = name;
		this.linkman = linkman;
		this.gender = gender;
		this.tel = tel;
		this.email = email;
		this.address = address;
		this.remarks = remarks;
		this.enable = enable;
		this.createdDatetime = createdDatetime;
		this.updatedDatetime = updatedDatetime;
	}

	public String getAddress() {
		return address;
	}

	public String getCreatedDatetime() {
		return createdDatetime;
	}

	public String getEmail() {
		return email;
	}

	public int getEnable() {
		return enable;
	}

	public String getGender() {
		return gender;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getName() {
		return name;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getTel() {
		return tel;
	}

	public long getUid() {
		return uid;
	}

	public String getUpdatedDatetime() {
		return updatedDatetime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCreatedDatetime(String createdDatetime) {
		this.createdDatetime = createdDatetime;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEnable(int enable) {
		this.enable = enable;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUpdatedDatetime(String updatedDatetime) {
		this.updatedDatetime = updatedDatetime;
	}

}
