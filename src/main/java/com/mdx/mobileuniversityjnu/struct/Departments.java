/*
 * Plain holder for a named group of Department entries, with an open flag kept as given.
 */
package com.mdx.mobileuniversityjnu.struct;

import java.util.List;

public class Departments {

	public String name;
	public List<Department> list;
	public boolean open;

	public Departments(String name, List<Department> list, boolean open) {
		this.name = name;
		this.list = list;
		this.open = open;
	}
}
