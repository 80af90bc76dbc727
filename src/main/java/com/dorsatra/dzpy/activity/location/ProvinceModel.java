/*
 * Serializable province record holding a name and its cities. Because the province, city and
 * county models are all serializable, a city list can be put into an intent extra.
 */
package com.dorsatra.dzpy.activity.location;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省（自治区），实体类
 */
public class ProvinceModel implements Serializable{
	public String name;
	ArrayList<CityModel> cities;//省下面有地市
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ArrayList<CityModel> getCities() {
		return cities;
	}
	public void setCities(ArrayList<CityModel> cities) {
		this.cities = cities;
	}
	
	@Override
	public String toString() {
		return "ProvinceModel [province=" + name + ", cityList=" + cities + "]";
	}
}
