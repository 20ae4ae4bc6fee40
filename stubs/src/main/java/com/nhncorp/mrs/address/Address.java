// Stand-in for the MRS messaging library (com.nhncorp.mrs): the name of an MRS endpoint.
package com.nhncorp.mrs.address;

public class Address {
	private final String name;

	Address(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
