/*
 * Plain holder for one department's name, description and phone numbers, set only through the
 * constructor.
 */
package com.mdx.mobileuniversityjnu.struct;

import java.util.List;

public class Department {

	public String name, desc;
	public List<String> phones;

	public Department(String name, String desc, List<String> phones) {
		this.name = name;
		this.desc = desc;
		this.phones = phones;
	}
}
