package de.priviza.app.satellite.core.android.contacts

import contacts.core.b1_2
import contacts.core.b_2

/**
 * The five listed fields come first, followed by whatever b1_2.q.a() returns.
 */
internal val contactFieldsToInclude: List<b_2> = listOf(
    b1_2.m.a,
    b1_2.m.b,
    b1_2.m.d,
    b1_2.c.h,
    b1_2.c.g
) + b1_2.q.a()
