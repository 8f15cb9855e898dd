/*
 * Holds the id column property of Channel, used by both adapters for keys and conditions, plus an
 * empty anonymous instance named database.
 */
package com.pierfrancescosoffritti.shuffly.db.model;

public final class ChannelProperties {
  public static final com.raizlabs.android.dbflow.d.a_2.a_3 database = new com.raizlabs.android.dbflow.d.a_2.a_3() {

  };

  public static final com.raizlabs.android.dbflow.e.a.a.d<String> idProperty = new com.raizlabs.android.dbflow.e.a.a.d<>(Channel.class, "id");
}
