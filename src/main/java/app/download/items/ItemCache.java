/*
 * Holds one shared item list, null until the prune task fills it; addItem prepends to it only once
 * it is set.
 */
package app.download.items;

import app.download.items.db.InsItem;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public final class ItemCache {

   @Nullable
   public static ArrayList<InsItem> items = null;
}
