/*
 * Payment option with a name, a title and a nested Config that carries a publishable key.
 */
package com.ralnevio.luzhaitongcheng.data.home;

import java.io.Serializable;

public class AppPaymentEntity implements Serializable {

	public Config config;
	public String name;
	public String title;

	public static class Config implements Serializable {

		public String publishable_key;
	}
}
