/*
 * Creates the view binding for an AddressManagerActivity and returns it as the Unbinder that the
 * activity releases in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddressManagerActivity_ViewBinder implements ViewBinder<AddressManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, AddressManagerActivity target, Object source) {
    return new AddressManagerActivity_ViewBinding<>(target, finder, source);
  }
}
