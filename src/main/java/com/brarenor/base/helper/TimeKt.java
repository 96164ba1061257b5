package com.brarenor.base.helper;

import java.util.concurrent.TimeUnit;

import org.a.a.v;

public final class TimeKt {
    /**
     * error is called after the stack trace is printed, so callers do not need to print it again.
     */
    public static final c.a.b.b_2 runDelayed(long delayInMillis,
                                             final d.d.a.a_2<d.m> block,
                                             final d.d.a.b_2<? super Throwable, d.m> error) {
        d.d.b.j.b(block, "block");
        d.d.b.j.b(error, "error");
        return c.a.g_2.a(delayInMillis, TimeUnit.MILLISECONDS).a(c.a.a.b.a_2.a()).a((c.a.d.d_2) new c.a.d.d_2() {
            public final void onTick(Long it) {
                block.a();
            }

            @Override
            public void accept(Object tick) {
                onTick((Long) tick);
            }
        }, (c.a.d.d_2) new c.a.d.d_2() {
            public final void onError(Throwable it) {
                it.printStackTrace();
                error.a(it);
            }

            @Override
            public void accept(Object error) {
                onError((Throwable) error);
            }
        });
    }

    /**
     * When bit 1 of n is set, error is replaced by IgnoreError, so only the trace gets printed.
     */
    public static c.a.b.b_2 runDelayed(long delayInMillis, final d.d.a.a_2 block, d.d.a.b_2 error, int n, Object object) {
        if ((n & (1 << 1)) != 0) error = IgnoreError.INSTANCE;
        return runDelayed(delayInMillis, block, error);
    }

    /**
     * Returns "" when receiver$0 is null or when building the date from it throws.
     */
    public static final String formatAge(Long receiver$0, boolean year, boolean months) {
        if (receiver$0 == null) return "";
        org.a.a.b_2 dateTime = null;

        try {
            dateTime = new org.a.a.b_2(receiver$0.longValue());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dateTime != null) {
            org.a.a.b_2 now = org.a.a.b_2.t_();

            v years = v.a(dateTime, now);
            d.d.b.j.a(years, "Years.yearsBetween(dateTime, now)");
            int age = years.c();

            org.a.a.m months_ = org.a.a.m.a(dateTime, now);
            d.d.b.j.a(months_, "Months.monthsBetween(dateTime, now)");
            // Keeps only the months past the whole years, for example 41 becomes 5.
            int monthAge = months_.c() % 12;

            String resultString = "";
            // With age 3 and monthAge 5 and both flags set, this gives "3岁5个月". A part that is
            // zero or switched off is left out, so both parts zero gives "".
            if (year && age != 0) {
                resultString += age + "岁";
            }

            if (months && monthAge != 0) {
                resultString += monthAge + "个月";
            }


            return resultString;
        }

        return "";
    }

    static final class IgnoreError extends d.d.b.k implements d.d.a.b_2 {
        public static final IgnoreError INSTANCE = new IgnoreError();

        IgnoreError() {
            super(1);
        }

        @Override
        public Object a(Object it) {
            ignoreError((Throwable) it);
            return d.m.a;
        }

        public final void ignoreError(Throwable it) {
            d.d.b.j.b(it, "it");
        }
    }
}
