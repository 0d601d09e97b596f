package com.sellerel

import com.sellerel.data.service.ModAppService
import java.lang.reflect.Proxy
import org.koin.core.context.GlobalContext

/**
 * The app's ModAppService, recording the name of each call made through it.
 */
class CountingService {
    val calls: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    private val real = GlobalContext.get().get<ModAppService>()
    val service = Proxy.newProxyInstance(ModAppService::class.java.classLoader, arrayOf(ModAppService::class.java)) { _, method, args ->
        calls += method.name
        method.invoke(real, *(args ?: emptyArray()))
    } as ModAppService
}
