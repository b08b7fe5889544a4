// Stand-in for HMS Core's signed-in account; the code reads nothing from it.
package com.huawei.hms.support.account.result;

public class AuthAccount {}
