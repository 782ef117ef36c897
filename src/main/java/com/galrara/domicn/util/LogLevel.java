package com.galrara.domicn.util;

public enum LogLevel {
	LOG,
	WARNING,
	EXCEPTION,
	ERROR,
}
