/*
 * Holds one expression with its meaning, an int id and an optional date string; the four-argument
 * constructor turns a null id into 0 before delegating.
 */
package com.vallador.zettygmp.com;

public class Script {
	public int id;
	public String expression;
	public String mean;
	public String date;
	
	public Script() {
		
	}
	
	public Script(int id, String expression, String mean) {
		this.id = id;
		this.expression = expression;
		this.mean = mean;
	}
	
	public Script(String date, Integer id, String expression, String mean) {
		this(id == null ? 0 : id, expression, mean);
		this.date = date;
	}
	
}
