package com.galrara.domicn.resources;

public final class Manifest {
  public static final class permission {
    public static final String lhpackagename="getui.permission.GetuiService.lhpackagename";
  }
}
