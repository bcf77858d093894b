package de.priviza.app.satellite.app.settings.porting

import cv.i_2

import dv.k0_2
import dv.n_2
import dv.o_2
import dv.p_2

// Formats dates as dd.MM.yyyy
internal val dateFormatter: n_2<i_2> =
    i_2.a {
      // Statement order is output order, giving e.g. 05.03.1990.
      o(k0_2.ZERO)
      p_2.b(this, '.')
      m(k0_2.ZERO)
      p_2.b(this, '.')
      // year with its default padding
      o_2.a_2.a_3.c(this, null, 1, null)
    }
