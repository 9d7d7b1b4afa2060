// Stand-in for coil.ComponentRegistry (made-up name imaging.LoaderComponents): interceptors, mappers,
// keyers, fetcher factories, decoder factories (the registry's private 5-list constructor).
package imaging;

import coil.ComponentRegistry;

import java.util.List;

public final class LoaderComponents {
    public final ComponentRegistry registry;

    public LoaderComponents(List interceptors, List mappers, List keyers, List fetcherFactories, List decoderFactories) {
        ComponentRegistry.Builder builder = new ComponentRegistry.Builder();
        builder.getInterceptors$coil_base_release().addAll(interceptors);
        builder.getMappers$coil_base_release().addAll(mappers);
        builder.getKeyers$coil_base_release().addAll(keyers);
        builder.getFetcherFactories$coil_base_release().addAll(fetcherFactories);
        builder.getDecoderFactories$coil_base_release().addAll(decoderFactories);
        this.registry = builder.build();
    }
}
