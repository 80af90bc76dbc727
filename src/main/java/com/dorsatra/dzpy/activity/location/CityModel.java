/*
 * Serializable city record holding a name and its counties. SelectLocation01 builds it from JSON,
 * and it travels between screens inside intent extras.
 */
package com.dorsatra.dzpy.activity.location;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 地市实体类
 */
public class CityModel implements Serializable{
	public String name;
	ArrayList<CountyModel> counties;//地市下面有县级
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ArrayList<CountyModel> getCounties() {
		return counties;
	}
	public void setCounties(ArrayList<CountyModel> counties) {
		this.counties = counties;
	}
	
	@Override
	public String toString() {
		return "CityModel [city=" + name + ", countyList=" + counties + "]";
	}
}
