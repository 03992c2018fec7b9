/*
 * Maps member vehicles to their view models and back, and turns club vehicles into member vehicle
 * view models. The member vehicle mappings copy the same nine fields in each direction, so a round
 * trip keeps them. A club vehicle supplies only make, model, year, color and image URL. Its view
 * model gets a fresh random UUID as its id, so mapping the same club vehicle twice gives two
 * different ids.
 */
package rso2.aaa.com.rso2app.models.roadservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class MemberVehicleDomainMapper extends DomainMapper<MemberVehicleViewModel, MemberVehicle> {

    @Override
    public MemberVehicleViewModel transform(MemberVehicle memberVehicle) {
        MemberVehicleViewModel model = new MemberVehicleViewModel();
        model.setMake(memberVehicle.getMake());
        model.setModel(memberVehicle.getModel());
        model.setYear(memberVehicle.getYear());
        model.setColor(memberVehicle.getColor());
        model.setVin(memberVehicle.getVin());
        model.setId(memberVehicle.getId());
        model.setStockImage(memberVehicle.getStockImage());
        model.setImageUrl(memberVehicle.getImageUrl());
        model.setNickname(memberVehicle.getNickname());
        return model;
    }

    @Override
    public MemberVehicle transformModel(MemberVehicleViewModel viewModel){
        MemberVehicle model = new MemberVehicle();
        model.setMake(viewModel.getMake());
        model.setModel(viewModel.getModel());
        model.setYear(viewModel.getYear());
        model.setColor(viewModel.getColor());
        model.setVin(viewModel.getVin());
        model.setId(viewModel.getId());
        model.setStockImage(viewModel.getStockImage());
        model.setImageUrl(viewModel.getImageUrl());
        model.setNickname(viewModel.getNickname());
        return model;
    }


    /**
     * Overload of transform for ClubVehicle. VIN, stock image and nickname are left at the view
     * model's defaults.
     */
    public MemberVehicleViewModel transform(ClubVehicle clubVehicle) {
        MemberVehicleViewModel model = new MemberVehicleViewModel();
        model.setMake(clubVehicle.getMake());
        model.setModel(clubVehicle.getModel());
        model.setYear(clubVehicle.getYear());
        model.setColor(clubVehicle.getColor());
        model.setImageUrl(clubVehicle.getImageUrl());
        model.setId(UUID.randomUUID().toString());
        return model;
    }

    public List<MemberVehicleViewModel> transform(ClubVehicles clubVehicles) {
        List<MemberVehicleViewModel> entities;
        // A null group or an empty vehicle list yields the immutable Collections.emptyList(),
        // matching DomainMapper.transformList.
        if (clubVehicles != null && !clubVehicles.getVehicles().isEmpty()) {
            entities = new ArrayList<>(clubVehicles.getVehicles().size());
            Iterator<ClubVehicle> iterator = clubVehicles.getVehicles().iterator();

            while (iterator.hasNext()) {
                ClubVehicle model = iterator.next();
                // model has the static type ClubVehicle, so this call resolves at compile time to
                // the ClubVehicle overload, not the MemberVehicle one.
                MemberVehicleViewModel entity = transform(model);
                if (entity != null) {
                    entities.add(entity);
                }
            }
        } else {
            entities = Collections.emptyList();
        }
        return entities;
    }
}
