// Stand-in for AppGallery's upgrade info; the update check stand-in never hands one out.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {}
