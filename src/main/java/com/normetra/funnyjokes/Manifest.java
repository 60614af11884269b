/*
 * Exposes the package-scoped C2D_MESSAGE permission name as a constant.
 */
package com.normetra.funnyjokes;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.normetra.funnyjokes.permission.C2D_MESSAGE";
  }
}
