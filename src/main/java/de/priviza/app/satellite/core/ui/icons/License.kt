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
val CozyComponentIcons.License: d_2 by lazy { CozyComponentIcons.getLicense(v1_2.b.a()) }

/**
 * Coordinates here use a 960 grid, matching the 960f arguments, not 24. Dividing by 40 maps them
 * onto the other icons' 24, so x 480 corresponds to 12.
 */
private fun CozyComponentIcons.getLicense(iconColor: v1_2): d_2 = d_2.a_2(
  "share",
  i_2(24.0.toFloat()),
  i_2(24.0.toFloat()),
  960f,
  960f,
).apply {
  d(
    f_2().apply {
      // Inner disc centred on (480, 400) with radius 120, spanning x 360 to 600 and y 280 to 520.
      j(480.0f, 520.0f)
      l(430.0f, 520.0f, 395.0f, 485.0f)
      l(360.0f, 450.0f, 360.0f, 400.0f)
      l(360.0f, 350.0f, 395.0f, 315.0f)
      l(430.0f, 280.0f, 480.0f, 280.0f)
      l(530.0f, 280.0f, 565.0f, 315.0f)
      l(600.0f, 350.0f, 600.0f, 400.0f)
      l(600.0f, 450.0f, 565.0f, 485.0f)
      l(530.0f, 520.0f, 480.0f, 520.0f)
      b()
      // Outer circle of radius 320 about the same centre, continuing down to y 920, where a notch
      // rises to (480, 840).
      j(240.0f, 920.0f)
      h(240.0f, 611.0f)
      l(202.0f, 569.0f, 181.0f, 515.0f)
      l(160.0f, 461.0f, 160.0f, 400.0f)
      l(160.0f, 266.0f, 253.0f, 173.0f)
      l(346.0f, 80.0f, 480.0f, 80.0f)
      l(614.0f, 80.0f, 707.0f, 173.0f)
      l(800.0f, 266.0f, 800.0f, 400.0f)
      l(800.0f, 461.0f, 779.0f, 515.0f)
      l(758.0f, 569.0f, 720.0f, 611.0f)
      h(720.0f, 920.0f)
      h(480.0f, 840.0f)
      h(240.0f, 920.0f)
      b()
      // Radius 240 about (480, 400), leaving a ring 80 wide inside the outer circle.
      j(480.0f, 640.0f)
      l(580.0f, 640.0f, 650.0f, 570.0f)
      l(720.0f, 500.0f, 720.0f, 400.0f)
      l(720.0f, 300.0f, 650.0f, 230.0f)
      l(580.0f, 160.0f, 480.0f, 160.0f)
      l(380.0f, 160.0f, 310.0f, 230.0f)
      l(240.0f, 300.0f, 240.0f, 400.0f)
      l(240.0f, 500.0f, 310.0f, 570.0f)
      l(380.0f, 640.0f, 480.0f, 640.0f)
      b()
      // Opening in the lower part, x 320 to 640 from y 677 to 801, with a notch rising to (480,
      // 760).
      j(320.0f, 801.0f)
      h(480.0f, 760.0f)
      h(640.0f, 801.0f)
      h(640.0f, 677.0f)
      l(605.0f, 697.0f, 564.5f, 708.5f)
      l(524.0f, 720.0f, 480.0f, 720.0f)
      l(436.0f, 720.0f, 395.5f, 708.5f)
      l(355.0f, 697.0f, 320.0f, 677.0f)
      h(320.0f, 801.0f)
      b()
      j(480.0f, 739.0f)
      h(480.0f, 739.0f)
      l(480.0f, 739.0f, 480.0f, 739.0f)
      l(480.0f, 739.0f, 480.0f, 739.0f)
      l(480.0f, 739.0f, 480.0f, 739.0f)
      l(480.0f, 739.0f, 480.0f, 739.0f)
      h(480.0f, 739.0f)
      h(480.0f, 739.0f)
      h(480.0f, 739.0f)
      b()
    }.e(),
    u3_2.a.b(),
    "",
    l4_2(iconColor),
    1f,
    null,
    1f,
    1f,
    m4_2.a.a(),
    n4_2.a.b(),
    1f,
  )
}.f()
