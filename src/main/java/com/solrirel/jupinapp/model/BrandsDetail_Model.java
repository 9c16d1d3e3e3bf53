/*
 * Read-only value set once in the constructor; each instance backs one brand cell with its name
 * and logo.
 */
package com.solrirel.jupinapp.model;

/**
 * A brand's name and the URL of its logo.
 */
public class BrandsDetail_Model {
	private String brandName;
	private String logo;

	public BrandsDetail_Model(String brandName, String logo) {
		this.brandName = brandName;
		this.logo = logo;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getLogo() {
		return logo;
	}
}
