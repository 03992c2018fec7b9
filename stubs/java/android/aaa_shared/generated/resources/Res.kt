// Stand-in for the accessor that Compose Multiplatform generates for the shared module's resources
// (build-generated, not in the repository). It reads the module's resource files from the app's
// Java resources (composeResources/aaa_shared.generated.resources/<path>); a file that is not
// there throws, as the generated accessor does. The encrypted files/code.txt is not shipped.
package android.aaa_shared.generated.resources

object Res {
    private const val ROOT = "composeResources/aaa_shared.generated.resources/"

    suspend fun readBytes(path: String): ByteArray {
        val stream = Res::class.java.classLoader?.getResourceAsStream(ROOT + path)
            ?: throw IllegalStateException("Missing resource with path: $path")
        return stream.use { it.readBytes() }
    }
}
