package de.priviza.app.satellite.injection

import bx.d_2
import de.priviza.app.satellite.core.common.coroutines.Dispatcher
import ru.c1_2
import ru.k0_2
import sw.e_2
import uw.h_2

// Registers one singleton dispatcher for each Dispatcher qualifier.
fun coroutineDispatchersModule(): ww.a_2 = fx.b_2.b(false, { module: ww.a_2 ->
    val ioQualifier = ax.b_2.c(Dispatcher.IO)
    // Both lambda arguments are ignored, so the instance depends only on c1_2.b() and not on any
    // resolution context.
    val ioDefinition = { _: dx.a_2, _: zw.a_2 -> c1_2.b() }
    val scopeRegistry = d_2.e
    val ioScopeQualifier = scopeRegistry.a()
    val singletonKind = sw.d_2.Singleton
    val ioSecondaryTypes = emptyList<Any>()
    // All three beans share type k0_2 and singletonKind; only the qualifier tells them apart, so
    // each block must use a different Dispatcher value.
    val ioBean = sw.b_2<k0_2>(ioScopeQualifier, k0_2::class, ioQualifier, ioDefinition, singletonKind, ioSecondaryTypes)
    val ioFactory = h_2(ioBean)
    module.f(ioFactory)
    // h runs only when e() is true; each block keeps the same order: f, the conditional h, then
    // e_2.
    if (module.e()) {
        module.h(ioFactory)
    }
    e_2(module, ioFactory)

    // Same steps as the IO block; only the qualifier and the c1_2 call differ.
    val mainQualifier = ax.b_2.c(Dispatcher.MAIN)
    val mainDefinition = { _: dx.a_2, _: zw.a_2 -> c1_2.c() }
    val mainScopeQualifier = scopeRegistry.a()
    val mainSecondaryTypes = emptyList<Any>()
    val mainBean = sw.b_2<k0_2>(mainScopeQualifier, k0_2::class, mainQualifier, mainDefinition, singletonKind, mainSecondaryTypes)
    val mainFactory = h_2(mainBean)
    module.f(mainFactory)
    if (module.e()) {
        module.h(mainFactory)
    }
    e_2(module, mainFactory)

    val defaultQualifier = ax.b_2.c(Dispatcher.DEFAULT)
    val defaultDefinition = { _: dx.a_2, _: zw.a_2 -> c1_2.a() }
    val defaultScopeQualifier = scopeRegistry.a()
    val defaultSecondaryTypes = emptyList<Any>()
    val defaultBean = sw.b_2<k0_2>(defaultScopeQualifier, k0_2::class, defaultQualifier, defaultDefinition, singletonKind, defaultSecondaryTypes)
    val defaultFactory = h_2(defaultBean)
    module.f(defaultFactory)
    if (module.e()) {
        module.h(defaultFactory)
    }
    e_2(module, defaultFactory)
}, 1, null)
