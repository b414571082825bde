/*
 * Mutable record of ten String fields about one member, held by MemberInfo as its detail. Each
 * getter returns its field and each setter replaces it, with no parsing, so values such as
 * companySize and establishmentYear stay text.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape.
 * Adding, removing or retyping a field changes it and makes earlier serialized forms unreadable.
 */
public class MemberDetail implements Serializable {
	
	private String area;
	private String companySize;
	private String establishmentYear;
	private String eterpriseImg;
	private String eterpriseName;
	private String explain;
	/**
	 * id is a String like the rest and is null until set. equals and hashCode are not overridden,
	 * so two instances with equal fields still compare unequal.
	 */
	private String id;
	private String scope;
	private String telephone;
	private String type;
	public String getArea() {
		return area;
	}
	public String getCompanySize() {
		return companySize;
	}
	public String getEstablishmentYear() {
		return establishmentYear;
	}
	public String getEterpriseImg() {
		return eterpriseImg;
	}
	public String getEterpriseName() {
		return eterpriseName;
	}
	public String getExplain() {
		return explain;
	}
	public String getId() {
		return id;
	}
	public String getScope() {
		return scope;
	}
	public String getTelephone() {
		return telephone;
	}
	public String getType() {
		return type;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public void setCompanySize(String companySize) {
		this.companySize = companySize;
	}
	public void setEstablishmentYear(String establishmentYear) {
		this.establishmentYear = establishmentYear;
	}
	public void setEterpriseImg(String eterpriseImg) {
		this.eterpriseImg = eterpriseImg;
	}
	public void setEterpriseName(String eterpriseName) {
		this.eterpriseName = eterpriseName;
	}
	public void setExplain(String explain) {
		this.explain = explain;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setScope(String scope) {
		this.scope = scope;
	}
	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}
	public void setType(String type) {
		this.type = type;
	}
	

}
