package com.pelvira.ble.exception;

/**
 * <p>
 * 当前action不支持异常
 *
 * */
public class NotSupportedException extends Exception{
}
