package com.priverex.igdownloader.free.parse.dao;

import android.content.Context;

import app.download.items.db.InsItemDao;
import app.download.items.db.InsItemDaoImpl;

import c.v.k;
import c.v.l;
import c.v.m;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class InsDatabase_Impl extends InsDatabase {
    public volatile InsItemDao _insItemDao;

    @Override // c.v.l
    public c.x.a.c_2 e(c.v.c_2 configuration) {
        // Opens the ins_down store; a null context in the configuration fails with
        // IllegalArgumentException.
        m openHelper = new m(configuration, new m.a(1) {

            @Override // c.v.m.a
            public void a(c.x.a.b_2 db) {
                // IF NOT EXISTS keeps a rerun harmless; store_uri and path are the only nullable
                // columns.
                db.j("CREATE TABLE IF NOT EXISTS `ins_down` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user` TEXT NOT NULL, `ic_url` TEXT NOT NULL, `store_uri` TEXT, `path` TEXT, `video` INTEGER NOT NULL, `time` INTEGER NOT NULL)");
                db.j("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on a fixed id keeps one identity row; this hash must equal the
                // first string passed to the helper below, so change both with the schema.
                db.j("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1fd00c6fbf987b15f7553c581c2e38fc')");
            }

            @Override // c.v.m.a
            public void e(c.x.a.b_2 db) {
            }

            @Override // c.v.m.a
            public void d(c.x.a.b_2 db) {
                // The handle is stored and k(db) runs before any callback in g sees the database.
                InsDatabase_Impl.this.a_4 = db;
                InsDatabase_Impl.this.k(db);
                List<l.b_2> list = InsDatabase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        InsDatabase_Impl.this.g.get(i).a(db);
                    }
                }
            }

            @Override // c.v.m.a
            public void f(c.x.a.b_2 db) {
                c.v.r.b_2.a(db);
            }

            @Override // c.v.m.a
            public m.b_2 g(c.x.a.b_2 db) {
                // Seven entries, one per column in the CREATE statement; a column added there must
                // be added here too.
                HashMap hashMap = new HashMap(7);
                // Only id has position 1, matching its PRIMARY KEY; the others use 0.
                hashMap.put("id", new c.v.r.c_2.a("id", "INTEGER", true, 1, null, 1));
                hashMap.put("user", new c.v.r.c_2.a("user", "TEXT", true, 0, null, 1));
                hashMap.put("ic_url", new c.v.r.c_2.a("ic_url", "TEXT", true, 0, null, 1));
                // The true/false flag tracks NOT NULL above: only store_uri and path carry false.
                hashMap.put("store_uri", new c.v.r.c_2.a("store_uri", "TEXT", false, 0, null, 1));
                hashMap.put("path", new c.v.r.c_2.a("path", "TEXT", false, 0, null, 1));
                hashMap.put("video", new c.v.r.c_2.a("video", "INTEGER", true, 0, null, 1));
                hashMap.put("time", new c.v.r.c_2.a("time", "INTEGER", true, 0, null, 1));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                c.v.r.c_2 expected = new c.v.r.c_2("ins_down", hashMap, hashSet, hashSet2);
                c.v.r.c_2 existing = c.v.r.c_2.a(db, "ins_down");
                // Any difference between the expected and the found table yields a false result
                // carrying both descriptions.
                if (expected.equals(existing)) {
                    return new m.b_2(true, null);
                }
                StringBuilder sb = new StringBuilder();
                sb.append("ins_down(com.priverex.igdownloader.free.parse.dao.InsItem).\n Expected:\n");
                sb.append(expected);
                sb.append("\n Found:\n");
                sb.append(existing);
                return new m.b_2(false, sb.toString());
            }

            @Override // c.v.m.a
            public void b(c.x.a.b_2 db) {
                db.j("DROP TABLE IF EXISTS `ins_down`");
                List<l.b_2> list = InsDatabase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(InsDatabase_Impl.this.g.get(i));
                    }
                }
            }

            @Override // c.v.m.a
            public void c(c.x.a.b_2 db) {
                List<l.b_2> list = InsDatabase_Impl.this.g;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(InsDatabase_Impl.this.g.get(i));
                    }
                }
            }
        }, "1fd00c6fbf987b15f7553c581c2e38fc", "84fd9c808f99b99effdef5b105299ed7");
        Context context = configuration.b;
        String str = configuration.c;
        if (context != null) {
            // The configured open helper factory is expected to be the framework one.
            c.x.a.g.c_2 factory = (c.x.a.g.c_2) configuration.a;
            return new c.x.a.g.b_2(context, str, openHelper, false);
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override // c.v.l
    public k d() {
        // ins_down is the only table named here; both maps are empty.
        return new k(this, new HashMap(0), new HashMap(0), "ins_down");
    }

    @Override // com.priverex.igdownloader.free.parse.dao.InsDatabase
    public InsItemDao insDao() {
        InsItemDao insItemDao;
        if (this._insItemDao != null) {
            return this._insItemDao;
        }
        synchronized (this) {
            if (this._insItemDao == null) {
                this._insItemDao = new InsItemDaoImpl(this);
            }
            insItemDao = this._insItemDao;
        }
        return insItemDao;
    }

    @Override // c.v.l
    public Map<Class<?>, List<Class<?>>> g() {
        HashMap hashMap = new HashMap();
        // InsItemDao is the only DAO listed, with an empty list.
        hashMap.put(InsItemDao.class, Collections.emptyList());
        return hashMap;
    }
}
