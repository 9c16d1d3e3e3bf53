/*
 * before runs ahead of each test method, so screens built in the test read the new BASE_URL. url
 * returns the same root for building expected image URLs.
 */
package com.solrirel.jupinapp;

import com.solrirel.jupinapp.util.HttpUtil;

import org.junit.rules.ExternalResource;

import storefront.StorefrontServer;

/**
 * Runs the storefront stand-in for one test, with HttpUtil.BASE_URL pointed at it.
 */
public class Backend extends ExternalResource {
	private StorefrontServer server;

	@Override
	protected void before() throws Exception {
		server = new StorefrontServer();
		HttpUtil.BASE_URL = server.url();
	}

	@Override
	protected void after() {
		server.stop();
	}

	public String url() {
		return server.url();
	}
}
