package com.pelvira.ble.exception;

/**
 * <p>
 * 超出当前所支持的范围
 *
 */
public class OutOfSupportRangeException extends Exception{
}
