/*
 * Process-wide key/value store held in a static ConcurrentHashMap. A background thread, started
 * when the class is first loaded, wakes every 30 minutes and drops entries that allow expiration
 * and have gone unused for longer than their expiration. put only stores non-expiring entries, so
 * values added through it stay until another put on the same key replaces them.
 */
package com.callevik.android.utils;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class SessionCache {
    private static ConcurrentHashMap<String, Entry> cache = new ConcurrentHashMap<>();
    static class Entry
    {
        private final Object value;
        /**
         * Milliseconds of allowed idle time after lastUseTime; 0 for entries that never expire.
         */
        private Long expiration;
        private Long lastUseTime;
        private boolean allowExpiration;

        public Entry(Object value)
        {
            this.value = value;
            this.expiration = 0L;
            allowExpiration = false;
        }

        public Entry(Object value, Long expiration)
        {
            this.value = value;
            this.expiration = expiration;
            this.lastUseTime = System.currentTimeMillis();
            allowExpiration = true;
        }

        public boolean isAllowExpiration() {
            return allowExpiration;
        }

        /**
         * Meaningful only for entries built with an expiration: the one-argument constructor
         * leaves lastUseTime null, and the cleaner checks isAllowExpiration first. For example,
         * with expiration 60000 and last use at time t, the entry counts as expired after t +
         * 60000 ms.
         */
        public boolean isExpired()
        {
            return lastUseTime + expiration < System.currentTimeMillis();
        }
        public Object getValue()
        {
            return this.value;
        }

        public void updateUseTime()
        {
            lastUseTime = System.currentTimeMillis();
        }
    }

    static
    {
        final Thread cacheCleaner = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                while(true)
                {
                    try
                    {
                        Iterator<String> it = cache.keySet().iterator();
                        while(it.hasNext())
                        {
                            final String key = it.next();
                            if(cache.get(key).isAllowExpiration())
                            {
                                if(cache.get(key).isExpired())
                                {
                                    cache.remove(key);
                                }
                            }
                        }

                        Thread.sleep(TimeUnit.MINUTES.toMillis(30L));

                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                        // Any exception, including an interrupt during the sleep, ends the loop
                        // and stops cleaning for good.
                        break;
                    }
                }
            }
        });
        cacheCleaner.start();
    }

    public static void put(String key, Object value)
    {
        cache.put(key, new Entry(value));
    }


    public static Object get(String key)
    {
        Entry entry = cache.get(key);
        if(entry == null)
        {
            return  null;
        }
        else
        {
            return entry.getValue();
        }
    }
}
