package com.jalrazo.android.aaamaps.service.myroute;

import com.jalrazo.android.aaamaps.model.mytrips.MyRouteAddDeleteResponse;
import com.jalrazo.android.aaamaps.model.mytrips.RouteDetailsResponse;
import com.jalrazo.android.aaamaps.model.mytrips.RouteListResponse;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.MyRouteAddDeleteResponseV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.RouteDetailsResponseV2;
import com.jalrazo.android.aaamapsv2.modelsv2.mytripsv2.RouteListResponseV2;
import com.jalrazo.android.aaamapsv2.servicev2.myroutev2.RouteManagerAPIV2;

/**
 * The My Trips server calls of the first maps generation: the calls of {@link RouteManagerAPIV2}
 * (saveRoute, updateRoute, deleteRoute, getRoutes, getRouteDetails), whose replies reach these
 * listeners as the first generation's reply types.
 */
public class RouteManagerAPI extends RouteManagerAPIV2 {

    public interface RouteSaveDeleteResultListener extends RouteSaveDeleteResultListenerV2 {
        void success(MyRouteAddDeleteResponse myRouteAddDeleteResponse);

        @Override
        default void success(MyRouteAddDeleteResponseV2 myRouteAddDeleteResponse) {
            success((MyRouteAddDeleteResponse) myRouteAddDeleteResponse);
        }
    }

    public interface RoutesListResultListener extends RoutesListResultListenerV2 {
        void success(RouteListResponse body);

        @Override
        default void success(RouteListResponseV2 body) {
            success((RouteListResponse) body);
        }
    }

    public interface RouteDetailsResultListener extends RouteDetailsResultListenerV2 {
        void success(RouteDetailsResponse body);

        @Override
        default void success(RouteDetailsResponseV2 body) {
            success((RouteDetailsResponse) body);
        }
    }
}
