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
val CozyComponentIcons.LetterFilled: d_2 by lazy { CozyComponentIcons.getLetterFilled(v1_2.b.a()) }

/**
 * Same outline as Letter, but both paths get iconColor as the fourth argument with null in the
 * sixth, the reverse of Letter. All coordinates lie within the 24 by 24 grid given by the 24f
 * arguments.
 */
private fun CozyComponentIcons.getLetterFilled(iconColor: v1_2): d_2 = d_2.a_2(
  "LetterFilled",
  i_2(24f),
  i_2(24f),
  24f,
  24f,
).apply {
  // This path holds Letter's outline (x 3 to 21, y about 2.79 to 21) plus a second closed run
  // inside it, from x about 6.35 to 17.65.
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
      // This run ends at (6.9398, 13.177), back at its own start, so it closes before b().
      j(6.93982f, 13.177f)
      c(7.5259f, 12.5915f, 8.4756f, 12.5919f, 9.0611f, 13.1779f)
      c(10.683f, 14.8013f, 13.3149f, 14.8019f, 14.9393f, 13.1775f)
      c(15.5251f, 12.5917f, 16.4749f, 12.5917f, 17.0607f, 13.1775f)
      c(17.6464f, 13.7633f, 17.6464f, 14.713f, 17.0607f, 15.2988f)
      c(14.2651f, 18.0943f, 9.733f, 18.095f, 6.9389f, 15.2983f)
      c(6.3533f, 14.7123f, 6.3538f, 13.7625f, 6.9398f, 13.177f)
      b()
    }.e(),
    u3_2.a.a(),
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
  // This path traces bands 0.75 either side of the first path's edges. The left edge at x 3
  // becomes 2.25 and 3.75, and the bottom at y 21.0001 becomes 20.2501 and 21.7501. The bands are
  // 1.5 wide, the 1.5f that Letter passes.
  d(
    f_2().apply {
      // These short closed runs each end at their own start point. They sit at the roof corners,
      // from (19.842, 8.299) to (4.158, 8.299), and at the ends of the inner curve.
      j(19.842f, 8.29913f)
      h(19.3815f, 8.89113f)
      h(19.3818f, 8.89136f)
      h(19.842f, 8.29913f)
      b()
      j(13.842f, 3.63213f)
      h(13.3813f, 4.22397f)
      h(13.3815f, 4.22413f)
      h(13.842f, 3.63213f)
      b()
      j(10.158f, 3.63213f)
      h(9.69758f, 3.04008f)
      h(9.69752f, 3.04013f)
      h(10.158f, 3.63213f)
      b()
      j(4.158f, 8.29913f)
      h(4.61818f, 8.89136f)
      h(4.61848f, 8.89113f)
      h(4.158f, 8.29913f)
      b()
      j(9.06114f, 13.1779f)
      h(9.59171f, 12.6479f)
      h(9.06114f, 13.1779f)
      b()
      j(6.93982f, 13.177f)
      h(6.40973f, 12.6464f)
      h(6.93982f, 13.177f)
      b()
      j(14.9393f, 13.1775f)
      h(14.409f, 12.6471f)
      h(14.9393f, 13.1775f)
      b()
      j(17.0607f, 13.1775f)
      h(17.591f, 12.6471f)
      f(17.591f)
      h(17.0607f, 13.1775f)
      b()
      j(17.0607f, 15.2988f)
      h(17.591f, 15.8291f)
      f(17.591f)
      h(17.0607f, 15.2988f)
      b()
      j(6.93886f, 15.2983f)
      h(6.40829f, 15.8284f)
      h(6.93886f, 15.2983f)
      b()
      j(20.3025f, 7.70713f)
      h(14.3025f, 3.04013f)
      h(13.3815f, 4.22413f)
      h(19.3815f, 8.89113f)
      h(20.3025f, 7.70713f)
      b()
      j(14.3027f, 3.04029f)
      c(12.9486f, 1.9863f, 11.0523f, 1.9866f, 9.6976f, 3.0401f)
      h(10.6184f, 4.22417f)
      c(11.4317f, 3.5917f, 12.5694f, 3.592f, 13.3813f, 4.224f)
      h(14.3027f, 3.04029f)
      b()
      j(9.69752f, 3.04013f)
      h(3.69752f, 7.70713f)
      h(4.61848f, 8.89113f)
      h(10.6185f, 4.22413f)
      h(9.69752f, 3.04013f)
      b()
      j(3.69783f, 7.7069f)
      c(2.7836f, 8.4172f, 2.25f, 9.51f, 2.25f, 10.6671f)
      f(3.75f)
      c(3.75f, 9.9723f, 4.0704f, 9.317f, 4.6182f, 8.8914f)
      h(3.69783f, 7.7069f)
      b()
      j(2.25f, 10.6671f)
      p(18.0001f)
      f(3.75f)
      p(10.6671f)
      f(2.25f)
      b()
      // Each rounded corner is its own closed run between an outer and an inner arc. Around (6,
      // 18.0001) the outline's radius of 3 becomes 3.75 outside and 2.25 inside.
      j(2.25f, 18.0001f)
      c(2.25f, 20.0713f, 3.9288f, 21.7501f, 6.0f, 21.7501f)
      p(20.2501f)
      c(4.7572f, 20.2501f, 3.75f, 19.2429f, 3.75f, 18.0001f)
      f(2.25f)
      b()
      j(6.0f, 21.7501f)
      f(18.0f)
      p(20.2501f)
      f(6.0f)
      p(21.7501f)
      b()
      j(18.0f, 21.7501f)
      c(20.0712f, 21.7501f, 21.75f, 20.0713f, 21.75f, 18.0001f)
      f(20.25f)
      c(20.25f, 19.2429f, 19.2428f, 20.2501f, 18.0f, 20.2501f)
      p(21.7501f)
      b()
      j(21.75f, 18.0001f)
      p(10.6671f)
      f(20.25f)
      p(18.0001f)
      f(21.75f)
      b()
      j(21.75f, 10.6671f)
      c(21.75f, 9.51f, 21.2164f, 8.4172f, 20.3022f, 7.7069f)
      h(19.3818f, 8.89136f)
      c(19.9296f, 9.317f, 20.25f, 9.9723f, 20.25f, 10.6671f)
      f(21.75f)
      b()
      j(9.59171f, 12.6479f)
      c(8.7134f, 11.7688f, 7.2888f, 11.7681f, 6.4097f, 12.6464f)
      h(7.46991f, 13.7076f)
      c(7.7629f, 13.4148f, 8.2378f, 13.415f, 8.5306f, 13.708f)
      h(9.59171f, 12.6479f)
      b()
      j(14.409f, 12.6471f)
      c(13.0773f, 13.9788f, 10.9205f, 13.9778f, 9.5917f, 12.6479f)
      h(8.53057f, 13.708f)
      c(10.4455f, 15.6247f, 13.5524f, 15.6251f, 15.4697f, 13.7078f)
      h(14.409f, 12.6471f)
      b()
      j(17.591f, 12.6471f)
      c(16.7123f, 11.7685f, 15.2877f, 11.7685f, 14.409f, 12.6471f)
      h(15.4697f, 13.7078f)
      c(15.7626f, 13.4149f, 16.2374f, 13.4149f, 16.5303f, 13.7078f)
      h(17.591f, 12.6471f)
      b()
      j(17.591f, 15.8291f)
      c(18.4697f, 14.9504f, 18.4697f, 13.5258f, 17.591f, 12.6471f)
      h(16.5303f, 13.7078f)
      c(16.8232f, 14.0007f, 16.8232f, 14.4756f, 16.5303f, 14.7685f)
      h(17.591f, 15.8291f)
      b()
      j(6.40829f, 15.8284f)
      c(9.4955f, 18.9185f, 14.5027f, 18.9174f, 17.591f, 15.8291f)
      h(16.5303f, 14.7685f)
      c(14.0276f, 17.2712f, 9.9705f, 17.2716f, 7.4694f, 14.7682f)
      h(6.40829f, 15.8284f)
      b()
      j(6.40973f, 12.6464f)
      c(5.5306f, 13.5247f, 5.53f, 14.9493f, 6.4083f, 15.8284f)
      h(7.46943f, 14.7682f)
      c(7.1767f, 14.4752f, 7.1769f, 14.0003f, 7.4699f, 13.7076f)
      h(6.40973f, 12.6464f)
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
