package de.priviza.app.satellite.core.ui.icons

import de.priviza.app.satellite.core.ui.theme.system.CozyComponentIcons
import e2.d_2
import e2.f_2
import o3.i_2
import z1.l4_2
import z1.m4_2
import z1.n4_2
import z1.u3_2
import z1.v1_2

// Built once, on first access, with the library's default color.
val CozyComponentIcons.Letter: d_2 by lazy { CozyComponentIcons.getLetter(v1_2.b.a()) }

/**
 * Outline only. iconColor goes in the sixth argument with null in the fourth, the reverse of
 * LetterFilled, and the eighth argument is 1.5f instead of 1f.
 */
private fun CozyComponentIcons.getLetter(iconColor: v1_2): d_2 = d_2.a_2(
  "Letter",
  i_2(24f),
  i_2(24f),
  24f,
  24f,
).apply {
  d(
    f_2().apply {
      j(19.842f, 8.29913f)
      h(13.842f, 3.63213f)
      c(12.759f, 2.7891f, 11.242f, 2.7891f, 10.158f, 3.6321f)
      h(4.158f, 8.29913f)
      c(3.427f, 8.8671f, 3.0f, 9.7411f, 3.0f, 10.6671f)
      p(18.0001f)
      c(3.0f, 19.6571f, 4.343f, 21.0001f, 6.0f, 21.0001f)
      f(18.0f)
      c(19.657f, 21.0001f, 21.0f, 19.6571f, 21.0f, 18.0001f)
      p(10.6671f)
      c(21.0f, 9.7411f, 20.573f, 8.8671f, 19.842f, 8.2991f)
      b()
    }.e(),
    u3_2.a.a(),
    "",
    null,
    1f,
    l4_2(iconColor),
    1f,
    1.5f,
    m4_2.a.a(),
    n4_2.a.b(),
    1f,
  )
  d(
    f_2().apply {
      // This is the only run with no b(), so it stays open. It goes from (16, 14.2381) to (8,
      // 14.2381), with control points 2.21 lower, and takes m4_2.a.b() and n4_2.a.c() where the
      // outline takes a.a() and a.b().
      j(16.0f, 14.2381f)
      c(13.79f, 16.4481f, 10.208f, 16.4481f, 8.0f, 14.2381f)
    }.e(),
    u3_2.a.b(),
    "",
    null,
    1f,
    l4_2(iconColor),
    1f,
    1.5f,
    m4_2.a.b(),
    n4_2.a.c(),
    1f,
  )
}.f()
