/*
 * Serializable county record holding only a name; lists of these travel in intent extras between
 * the location screens.
 */
package com.dorsatra.dzpy.activity.location;

import java.io.Serializable;

public class CountyModel implements Serializable {
		public String name;

		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		@Override
		public String toString() {
			return "CountyModel [county=" + name + "]";
		}
}
