package server;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static server.CustomerMethods.*;
import static server.Shapes.*;
import static server.Store.*;

/** Tasks and appointments, showroom visits, the activity overview (AMO), service scheduling and drive, dealer users, e-mail. */
class ShowroomTaskMethods {

    static final String[] VISIT_KEYS = {"IsDemo", "IsWriteup", "IsOffer", "IsTurnover", "IsSold", "IsSoldDelivered"};

    static void register(FakeDealerServer s) {
        Store db = s.db;

        // ---- tasks and appointments
        s.soap("Get_Tasks", c -> {
            String cat = c.s("taskCategory"), st = c.s("status");
            int assigned = c.i("assignedDealerUserID", 0), cust = c.i("relatedCustomerId", 0);
            List<JsonObject> l = db.where("tasks", t -> i(t, "RooftopId") == c.rooftop()
                    && (assigned <= 0 || i(t, "AssignedDealerUserId") == assigned) && (cust <= 0 || i(t, "RelatedCustomerId") == cust)
                    && (cat.isEmpty() || (cat.equals("All") ? !str(t, "TaskCategory").equals("Appointments") : str(t, "TaskCategory").equalsIgnoreCase(cat)))
                    && statusMatch(t, st) && between(str(t, "DateDue"), c.s("startDate"), c.s("endDate")));
            l.sort(byDate("DateDue"));
            return rows("TaskList", l.stream().map(t -> task(db, t)).collect(Collectors.toList()));
        });
        s.soap("GetAppointmentByAppointmentId", c -> {
            JsonObject t = db.byId("tasks", "TaskId", c.s("appointmentId"));
            return t == null ? none("Appointment not found.") : ok("TaskList", List.of(task(db, t)));
        });
        s.soap("GetAppointmentStatus", c -> ok("GetAppointmentsStatus", db.lookupRows("appointmentStatus")));
        s.soap("GetTaskSubTypes", c -> {
            String cat = c.s("taskCategory").equals("Appointments") ? "Appointments" : "Tasks";
            return rows("TaskSubTypeList", db.lookupRows("taskSubTypes").stream().filter(x -> str(x, "Category").equals(cat)).collect(Collectors.toList()));
        });
        s.soap("SaveTask", c -> {
            JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", c.s("customerId"));
            if (cu == null) return err("Customer not found.");
            if (date(c.s("dateDue")) == null) return err("Enter a due date.");
            JsonObject t = c.i("taskId", 0) > 0 ? db.byId("tasks", "TaskId", c.s("taskId")) : null;
            if (t == null) t = db.insert("tasks", "TaskId", o("RooftopId", c.rooftop(), "CreatedBy", c.user(), "DateCompleted", "", "Status", "Open",
                    "AppointmentStatus", "", "Confirmed", "False", "ConfirmedBy", "", "DateConfirmed", "", "DateCancelled", "", "OriginalDateDue", c.s("dateDue")));
            JsonObject sub = first(db.lookupRows("taskSubTypes"), x -> str(x, "TaskSubTypeId").equals(c.s("subTypeId")));
            put(t, "SubType", str(sub, "TaskSubTypeName"));
            put(t, "TaskType", str(sub, "TaskSubtypeEnumValue"));
            set(t, c, "RelatedCustomerId=customerId", "WorkingLeadID=workingLeadId", "TaskCategory=taskCategory", "Description=description",
                    "SubTypeId=subTypeId", "DateDue=dateDue", "AssignedDealerUserId=assignedDealerUserId", "Notes=notes", "isEmail", "isText",
                    "isConfirm", "isShow", "isCancel", "DealerUserRecepients=dealerUserRecepients");
            if (str(t, "TaskCategory").equals("Appointments") && str(t, "AppointmentStatus").isEmpty()) put(t, "AppointmentStatus", "0");
            return ok("ResponseMsg", "Task saved successfully", "TaskId", str(t, "TaskId"));
        });
        s.soap("GetDealerUsers", c -> rows("GetDealerUsersList", usersOf(db, c.rooftop()).stream()
                .map(u -> o("DealerUserID", str(u, "DealerUserID"), "DealerUserName", StartMethods.name(u))).collect(Collectors.toList())));
        s.soap("MarkTask", c -> {
            JsonObject t = db.byId("tasks", "TaskId", c.s("taskId"));
            if (t == null) return none("Task not found.");
            boolean done = !c.s("status").toLowerCase().contains("incomplete");
            put(t, "DateCompleted", done ? now() : "");
            put(t, "Status", done ? "Completed" : "Open");
            if (done) activity(db, i(t, "RelatedCustomerId"), i(t, "RooftopId"), c.user(), "TaskCompleted", str(t, "Description"));
            return ok("ResponseMsg", done ? "Task marked as complete." : "Task marked as incomplete.", "IsTaskCompleted", done ? "True" : "False");
        });
        s.soap("LogTaskActivity", c -> {
            JsonObject t = db.byId("tasks", "TaskId", c.s("taskId"));
            if (t == null) return none("Task not found.");
            int cust = c.i("customerId", i(t, "RelatedCustomerId"));
            activity(db, cust, i(t, "RooftopId"), c.user(), c.s("activityType"), c.s("note"));
            if (!c.s("note").isEmpty())
                db.insert("notes", "NoteID", o("CustomerID", cust, "WorkingLeadID", str(t, "WorkingLeadID"), "DealerUserID", c.user(), "NoteContent", c.s("note"), "EntryDate", now()));
            put(t, "DateCompleted", now());
            put(t, "Status", "Completed");
            return ok("ResponseMsg", "Activity logged.");
        });
        s.soap("UpdateAppointment", c -> {
            JsonObject t = db.byId("tasks", "TaskId", c.s("appointmentID"));
            if (t == null) return none("Appointment not found.");
            String st = c.s("status");
            if (st.equalsIgnoreCase("Confirmed")) {
                put(t, "Confirmed", "True");
                put(t, "ConfirmedBy", userName(db, c.user()));
                put(t, "DateConfirmed", now());
            } else if (st.toLowerCase().startsWith("cancel")) {
                put(t, "AppointmentStatus", "2");
                put(t, "DateCancelled", now());
                put(t, "Status", "Cancelled");
            } else if (st.toLowerCase().startsWith("resched")) {
                if (date(c.s("rescheduleDateTime")) == null) return err("Enter the new date.");
                put(t, "AppointmentStatus", "1");
                put(t, "DateDue", c.s("rescheduleDateTime"));
            } else {
                JsonObject v = first(db.lookupRows("appointmentStatus"), x -> str(x, "StatusName").equalsIgnoreCase(st) || str(x, "StatusValue").equals(st));
                if (v == null) return err("Unknown status.");
                put(t, "AppointmentStatus", str(v, "StatusValue"));
                if (str(v, "StatusName").equals("Showed")) put(t, "DateCompleted", now());
            }
            if (!c.s("note").isEmpty()) put(t, "Notes", c.s("note"));
            return ok("ResponseMsg", "Appointment updated.", "ConfirmedBy", str(t, "ConfirmedBy"));
        });
        s.soap("DeleteTask", c -> db.delete("tasks", t -> str(t, "TaskId").equals(c.s("taskId"))) ? ok("ResponseMsg", "Task deleted.") : none("Task not found."));
        s.soap("GetTasksByCustomerId", c -> {
            int cust = c.i("customerId", 0);
            String st = c.s("status");
            List<JsonObject> l = db.where("tasks", t -> i(t, "RelatedCustomerId") == cust
                    && (st.isEmpty() || st.equalsIgnoreCase("All") || (st.equalsIgnoreCase("Completed") ? !str(t, "DateCompleted").isEmpty() : StartMethods.isOpen(t)))
                    && between(str(t, "DateDue"), c.s("MinDate"), c.s("MaxDate"))
                    && (!c.b("IsoverDue") || overdue(t)) && (!c.b("IsFuture") || daysAgo(str(t, "DateDue")) < 0));
            l.sort(byDate("DateDue").reversed());
            return rows("TaskList", c.page(l).stream().map(t -> task(db, t)).collect(Collectors.toList()));
        });
        s.soap("GetTasksDueByCustomerId", c -> {
            int cust = c.i("customerId", 0);
            List<JsonObject> l = db.where("tasks", t -> i(t, "RelatedCustomerId") == cust && StartMethods.isOpen(t));
            l.sort(byDate("DateDue"));
            return rows("TaskList", c.page(l).stream().map(t -> task(db, t)).collect(Collectors.toList()));
        });

        // ---- showroom
        s.soap("GetShowroomVisits", c -> {
            String from = c.has("date") ? c.s("date") : today(), to = c.has("toDate") ? c.s("toDate") : from;
            boolean all = c.b("isAll");
            List<JsonObject> day = db.where("visits", v -> i(v, "RooftopId") == c.rooftop() && between(str(v, "VisitDate"), from, to)
                    && (all || c.user() <= 0 || i(v, "SalespersonId") == c.user()));
            List<JsonObject> l = day.stream().filter(v -> statusType(v, c.s("statusType"))).sorted(byDate("VisitDate").reversed()).collect(Collectors.toList());
            JsonObject counts = o("ShowroomCounts", day.size());
            String[] names = {"DemoCounts", "WriteUpCounts", "OfferCounts", "TurnOverCounts", "SoldPendingCounts", "SoldDeliveredCounts"};
            for (int n = 0; n < names.length; n++) {
                String k = VISIT_KEYS[n];
                put(counts, names[n], day.stream().filter(v -> is(v, k)).count());
            }
            JsonObject r = rows("GetShowroomVisitList", l.stream().map(v -> visit(db, v)).collect(Collectors.toList()));
            put(r, "StartDate", from);
            put(r, "EndDate", to);
            put(r, "GetShowroomVisitCount", counts);
            return r;
        });
        s.soap("GetShowroomVisitByShowroomVisitId", c -> {
            JsonObject v = db.byId("visits", "ShowroomVisitID", c.s("showroomVisitID"));
            return v == null ? none("Visit not found.") : ok("GetShowroomVisitList", List.of(visit(db, v)));
        });
        FakeDealerServer.Method saveStatus = c -> {
            JsonObject v = db.byId("visits", "ShowroomVisitID", c.s("visitID"));
            if (v == null) return none("Visit not found.");
            set(v, c, "IsDemo=Demo", "IsWriteup=Writeup", "IsOffer=Offer", "IsTurnover=Turnover", "IsSold=SoldPending", "IsSoldDelivered=SoldDelivered",
                    "Note=note", "Note=Notes", "AssignedTOManagerID=assignedTOManagerID");
            for (String k : VISIT_KEYS) put(v, k, is(v, k) ? "True" : "False");
            put(v, "ReviewedBy", userName(db, c.user()));
            return ok("GetShowroomVisitList", List.of(visit(db, v)));
        };
        s.soap("SaveVisitStatus", saveStatus);
        s.soap("SaveVisitStatusForDesking", saveStatus);
        s.soap("GetVisitStatus_Desking", c -> {
            List<JsonObject> l = db.where("visits", v -> str(v, "CustomerID").equals(c.s("customerId")));
            l.sort(byDate("VisitDate").reversed());
            return l.isEmpty() ? none("No visit.") : ok("GetShowroomVisitList", List.of(visit(db, l.get(0))));
        });
        s.soap("DeleteVisit", c -> db.delete("visits", v -> str(v, "ShowroomVisitID").equals(c.s("visitID"))) ? ok() : none("Visit not found."));
        s.soap("UpdateVisit", c -> {
            JsonObject v = db.byId("visits", "ShowroomVisitID", c.s("visitID"));
            if (v == null) return none("Visit not found.");
            Date in = date(c.s("visitDateTime")), out = date(c.s("leaveDateTime"));
            if (in == null) return err("Enter the visit time.");
            if (out != null && out.before(in)) return err("The leave time is before the visit time.");
            put(v, "VisitDate", fmt(in, TIME));
            put(v, "LeaveDate", out == null ? "" : fmt(out, TIME));
            return ok("GetShowroomVisitList", List.of(visit(db, v)));
        });
        s.soap("SearchCustomerVisit", c -> {
            Predicate<JsonObject> imp = x -> i(x, "RooftopId") == c.rooftop() && i(x, "CustomerID") == 0 && contains(x, "FirstName", c.s("firstName"))
                    && contains(x, "LastName", c.s("lastName")) && contains(x, "Email", c.s("email")) && contains(x, "HomePhone", c.s("homePhone"))
                    && contains(x, "CellPhone", c.s("cellPhone"));
            List<JsonObject> leads = db.where("importedLeads", imp);
            if (!leads.isEmpty()) return o("ResponseCode", "10", "ResponseMsg", "Imported leads found.", "GetImportedADFLeadsList", c.page(leads));
            List<JsonObject> cs = db.where("customers", x -> i(x, "RooftopId") == c.rooftop() && contains(x, "FIRST_NAME", c.s("firstName"))
                    && contains(x, "LAST_NAME", c.s("lastName")) && contains(x, "EMAIL", c.s("email")) && contains(x, "HomePhone", c.s("homePhone"))
                    && contains(x, "CellPhone", c.s("cellPhone")));
            if (cs.isEmpty()) return none("No customers found.");
            return o("ResponseCode", "11", "ResponseMsg", "Customers found.", "GetCustomers", arr(c.page(cs).stream().map(x -> customerRow(db, x)).collect(Collectors.toList())));
        });
        s.soap("SaveCustomerVisit", c -> {
            if (c.s("firstName").isEmpty() && c.s("lastName").isEmpty()) return err("A name is required.");
            JsonObject cu = db.insert("customers", "CUSTOMER_INDEX", newCustomer(c.rooftop(), c.user(), c.s("firstName"), c.s("lastName"),
                    c.s("email"), c.s("homePhone"), c.s("cellPhone")));
            db.insert("visits", "ShowroomVisitID", newVisit(cu, c.user(), ""));
            return ok("ResponseMsg", "Visit Successfully Recorded.", "GetCustomers", List.of(customerRow(db, cu)));
        });
        s.soap("LinkCustomerVisit", c -> {
            JsonObject imp = db.byId("importedLeads", "ImportedADFLeadID", c.s("importedADFLeadID"));
            JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", c.s("customerID"));
            if (cu == null && imp != null) {
                List<JsonObject> same = db.where("customers", x -> i(x, "RooftopId") == c.rooftop()
                        && str(x, "FIRST_NAME").equalsIgnoreCase(str(imp, "FirstName")) && str(x, "LAST_NAME").equalsIgnoreCase(str(imp, "LastName")));
                if (!same.isEmpty() && !c.has("customerID"))
                    return o("ResponseCode", "12", "ResponseMsg", "Matching customers.", "GetCustomers", arr(same.stream().map(x -> customerRow(db, x)).collect(Collectors.toList())));
                cu = db.insert("customers", "CUSTOMER_INDEX", newCustomer(c.rooftop(), c.user(), str(imp, "FirstName"), str(imp, "LastName"),
                        str(imp, "Email"), str(imp, "HomePhone"), str(imp, "CellPhone")));
                set(cu, c, "FIRST_NAME=firstName", "LAST_NAME=lastName");
            }
            if (cu == null) return none("Customer not found.");
            if (imp != null) put(imp, "CustomerID", str(cu, "CUSTOMER_INDEX"));
            db.insert("visits", "ShowroomVisitID", newVisit(cu, c.user(), ""));
            return o("ResponseCode", imp != null && c.has("customerID") ? "10" : "11", "ResponseMsg", "Visit Successfully Recorded.");
        });
        s.soap("GetLatestDealByCustomerId", c -> {
            List<JsonObject> l = db.where("deals", d -> str(d, "customer1Id").equals(c.s("customerId")));
            return l.isEmpty() ? none("No deal.") : ok("GetVehicleDeals", List.of(pick(l.get(l.size() - 1), "VehicleDealID", "VehicleDealSubDealID")));
        });
        s.soap("GetDesireAndTradeInVehicle", c -> {
            JsonObject lead = db.byId("leads", "WorkingLeadID", c.s("workingLeadID"));
            if (lead == null) return none("Lead not found.");
            int cust = i(lead, "CustomerID");
            List<JsonObject> desired = vehiclesOf(db, cust, "Desired").stream().map(v -> vehicleRow(db, v)).collect(Collectors.toList());
            List<JsonObject> trade = vehiclesOf(db, cust, "TradeIn").stream().map(v -> {
                JsonObject r = vehicleRow(db, v);
                for (String k : new String[]{"Year", "Make", "Model", "Trim", "Mileage", "Vin", "StockNumber", "StockType"}) r.add("TradeIn" + k, r.get(k));
                return r;
            }).collect(Collectors.toList());
            return ok("DesiredVehicleList", desired, "TradeInVehicleList", trade);
        });
        s.soap("AddVehicleForLeadMOB", c -> {
            JsonObject lead = db.byId("leads", "WorkingLeadID", c.s("workingLeadID"));
            if (lead == null) return none("Lead not found.");
            JsonObject v = c.i("CustomerVehicleID", 0) > 0 ? db.byId("customerVehicles", "CustomerVehicleID", c.s("CustomerVehicleID")) : null;
            if (v == null) v = db.insert("customerVehicles", "CustomerVehicleID", o("CustomerID", str(lead, "CustomerID"), "WorkingLeadID", str(lead, "WorkingLeadID"),
                    "AddedFrom", "Manual", "RooftopAppraisalID", ""));
            put(v, "VehicleType", c.s("vehicleType").toLowerCase().startsWith("trade") ? "TradeIn" : "Desired");
            set(v, c, "Vin=vin", "Year=year", "Make=make", "Model=model", "Series=trim", "Mileage=mileage", "StockType=stockType", "StockNumber=stockNumber");
            return ok("ResponseMsg", "Vehicle saved.");
        });
        s.soap("DeleteVehicleListForLead", c -> db.delete("customerVehicles", v -> str(v, "CustomerVehicleID").equals(c.s("customerVehicleID")))
                ? ok() : none("Vehicle not found."));
        s.soap("AddVehicleListForLead", c -> {
            JsonObject lead = db.byId("leads", "WorkingLeadID", c.s("workingLeadID"));
            if (lead == null) return none("Lead not found.");
            int added = 0;
            for (String vin : c.s("vin").split(",")) {
                JsonObject inv = db.first("inventory", x -> str(x, "VIN").equalsIgnoreCase(vin.trim()));
                if (inv == null) continue;
                JsonObject v = desiredFrom(inv, i(lead, "CustomerID"));
                put(v, "WorkingLeadID", str(lead, "WorkingLeadID"));
                if (c.s("vehicleType").toLowerCase().startsWith("trade")) put(v, "VehicleType", "TradeIn");
                db.insert("customerVehicles", "CustomerVehicleID", v);
                added++;
            }
            return added == 0 ? none("No matching vehicles.") : ok("ResponseMsg", added + " vehicle(s) added.");
        });
        s.soap("GetVehicleBySearchStringForLeads", c -> {
            String q = c.s("searchString").toLowerCase();
            return rows("GetCustomerVehicleList", db.where("inventory", v -> i(v, "RooftopId") == c.rooftop()
                    && (str(v, "YEAR") + " " + str(v, "MAKE_NAME") + " " + str(v, "MODEL") + " " + str(v, "SERIES") + " " + str(v, "VIN") + " " + str(v, "STOCK_NO")).toLowerCase().contains(q))
                    .stream().map(v -> {
                        JsonObject r = pick(v, "Year=YEAR", "Make=MAKE_NAME", "Model=MODEL", "Trim=SERIES", "Vin=VIN", "StockNumber=STOCK_NO", "StockType",
                                "Mileage=MILEAGE", "Color=COLOR", "Price=LIST_PRICE", "ImageURL=IMG_URL");
                        put(r, "DispalyName", str(v, "YEAR") + " " + str(v, "MAKE_NAME") + " " + str(v, "MODEL") + " " + str(v, "SERIES"));
                        return r;
                    }).collect(Collectors.toList()));
        });

        // ---- activity overview
        s.soap("GetAppointmentActivityReport", c -> {
            List<String> sps = ids(c.s("salespersonIDs"));
            String[] span = LeadExchangeMethods.period(c.s("status"), c.s("fromDate"), c.s("toDate"));
            List<String> excluded = ids(c.s("excludeFilter"));
            List<JsonObject> all = db.where("tasks", t -> i(t, "RooftopId") == c.rooftop() && str(t, "TaskCategory").equals("Appointments")
                    && (sps.isEmpty() || sps.contains(str(t, "AssignedDealerUserId"))) && between(str(t, "DateDue"), span[0], span[1]));
            List<JsonObject> l = all.stream().filter(t -> !excluded.contains(apptCode(t))).sorted(byDate("DateDue")).collect(Collectors.toList());
            JsonObject body = o("KeptCount", count(all, "Kept"), "NoShowCount", count(all, "NoShow"), "ReschedCount", count(all, "Resched"),
                    "OverdueCount", count(all, "Overdue"), "ConfirmedCount", count(all, "Confirmed"), "AllCount", all.size());
            put(body, "AppointmentResultSet", c.page(l).stream().map(t -> {
                JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", str(t, "RelatedCustomerId"));
                Date due = date(str(t, "DateDue"));
                return o("CRMTaskID", str(t, "TaskId"), "Confirmed", str(t, "Confirmed"), "CustomerFullName", customerName(cu),
                        "CustomerSalesmanFullName", userName(db, str(cu, "SalespersonId")), "DateDueFormat", due == null ? "" : fmt(due, DAY) + "|" + fmt(due, "hh:mm a"),
                        "DesiredVehicleHTML", vehiclesOf(db, i(cu, "CUSTOMER_INDEX"), "Desired").stream().map(Shapes::vehicleName).collect(Collectors.joining("<br/>")),
                        "RelatedCustomerID", str(t, "RelatedCustomerId"), "Status", apptState(t), "listing_url", "");
            }).collect(Collectors.toList()));
            return ok("Body", body);
        });
        s.soap("GetLeadActivityReport", c -> {
            List<String> sps = ids(c.s("salespersonIDs"));
            String[] span = LeadExchangeMethods.period(c.s("status"), c.s("fromDate"), c.s("toDate"));
            List<String> excluded = ids(c.s("excludeFilter"));
            List<JsonObject> all = db.where("leads", l -> i(l, "RooftopId") == c.rooftop() && (sps.isEmpty() || sps.contains(str(l, "SalesPerson1UserID")))
                    && between(str(l, "ImportDate"), span[0], span[1]));
            String action = c.s("actionFilter");
            List<JsonObject> l = all.stream().filter(x -> !excluded.contains(leadCode(x))
                    && (action.isEmpty() || action.equals("0") || (action.equalsIgnoreCase("OnSite") ? is(x, "IsOnSite") : !action.equalsIgnoreCase("Sale") || str(x, "StatusGroup").equals("Sold"))))
                    .sorted(byDate("ImportDate").reversed()).collect(Collectors.toList());
            JsonObject body = o("PhoneLeadCount", all.stream().filter(x -> leadKind(x).equals("Phone")).count(),
                    "TextLeadCount", all.stream().filter(x -> leadKind(x).equals("Text")).count(),
                    "WebLeadCount", all.stream().filter(x -> leadKind(x).equals("Web")).count(),
                    "ShowroomLeadCount", all.stream().filter(x -> leadKind(x).equals("Showroom")).count(),
                    "OnSiteCount", all.stream().filter(x -> is(x, "IsOnSite")).count(), "SaleCount", all.stream().filter(x -> str(x, "StatusGroup").equals("Sold")).count(),
                    "AllCount", all.size());
            put(body, "LeadActivityResultSet", c.page(l).stream().map(x -> {
                JsonObject r = LeadExchangeMethods.leadRow(db, x);
                put(r, "CustomerFullName", customerName(db.byId("customers", "CUSTOMER_INDEX", str(x, "CustomerID"))));
                put(r, "ImportDateFormate", str(x, "ImportDate"));
                put(r, "ManagerDUID", str(x, "AssignedTOManagerID"));
                put(r, "AssignedDealerUserID", str(x, "SalesPerson1UserID"));
                put(r, "SalesManagerDUID", str(x, "SalesManagerUserID"));
                put(r, "FinanceManagerDUID", str(x, "FinanceManagerUserID"));
                put(r, "Type", leadKind(x));
                return r;
            }).collect(Collectors.toList()));
            return ok("Body", body);
        });
        s.soap("GetTaskActivityReport", c -> {
            List<String> sps = ids(c.s("salespersonIDs"));
            List<JsonObject> all = db.where("tasks", t -> i(t, "RooftopId") == c.rooftop() && !str(t, "TaskCategory").equals("Appointments")
                    && (sps.isEmpty() || sps.contains(str(t, "AssignedDealerUserId"))));
            String type = c.s("type");
            String[] span = LeadExchangeMethods.period(c.s("status"), c.s("fromDate"), c.s("toDate"));
            List<JsonObject> l = all.stream().filter(t -> type.equals("TasksCompleted") ? !str(t, "DateCompleted").isEmpty() && between(str(t, "DateCompleted"), span[0], span[1])
                    : type.equals("TasksForgotten") ? overdue(t) : type.isEmpty() || type.equals("Today") ? StartMethods.isOpen(t) && daysAgo(str(t, "DateDue")) == 0
                    : str(t, "TaskType").equalsIgnoreCase(type)).sorted(byDate("DateDue")).collect(Collectors.toList());
            JsonObject body = o("TaskCompletedCount", all.stream().filter(t -> !str(t, "DateCompleted").isEmpty() && between(str(t, "DateCompleted"), span[0], span[1])).count(),
                    "TaskForgottenCount", all.stream().filter(ShowroomTaskMethods::overdue).count(),
                    "TodayCurrentTaskCount", all.stream().filter(t -> StartMethods.isOpen(t) && daysAgo(str(t, "DateDue")) == 0).count());
            put(body, "TaskActivityReportList", c.page(l).stream().map(t -> {
                JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", str(t, "RelatedCustomerId"));
                List<JsonObject> notes = db.where("notes", n -> i(n, "CustomerID") == i(cu, "CUSTOMER_INDEX"));
                notes.sort(byDate("EntryDate").reversed());
                return o("taskID", str(t, "TaskId"), "customerID", str(t, "RelatedCustomerId"), "customerFullName", customerName(cu), "dateDue", str(t, "DateDue"),
                        "type", str(t, "TaskType"), "assignee", userName(db, str(t, "AssignedDealerUserId")), "lastNote", notes.isEmpty() ? "" : str(notes.get(0), "NoteContent"),
                        "lastActivity", str(cu, "LastContact"), "isOverdue", overdue(t) ? "True" : "False");
            }).collect(Collectors.toList()));
            return ok("Body", body);
        });
        s.soap("GetCurrentRooftopTime", c -> ok("Body", o("CurrentDateTime", fmt(new Date(), DAY) + "|" + fmt(new Date(), "hh:mm a"))));
        s.soap("GetCustomerCurrentVisitDetail", c -> {
            JsonObject v = todaysVisit(db, c.i("customerId", 0));
            return v == null ? none("No visit today.") : ok("Body", o("Demo", str(v, "IsDemo"), "Delivered", str(v, "IsSoldDelivered"), "TO", str(v, "IsTurnover"),
                    "Offer", str(v, "IsOffer"), "WriteUp", str(v, "IsWriteup"), "Sold", str(v, "IsSold")));
        });
        s.soap("CreateOrUpdateShowroomVisit", c -> {
            JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", c.s("customerId"));
            if (cu == null) return none("Customer not found.");
            JsonObject in = c.json("roadTosaleDetail") != null ? c.json("roadTosaleDetail") : new JsonObject();
            JsonObject v = todaysVisit(db, i(cu, "CUSTOMER_INDEX"));
            if (v == null) v = db.insert("visits", "ShowroomVisitID", newVisit(cu, c.user(), ""));
            String[][] map = {{"IsDemo", "Demo"}, {"IsWriteup", "WriteUp"}, {"IsOffer", "Offer"}, {"IsTurnover", "TO"}, {"IsSold", "Sold"},
                    {"IsSoldDelivered", "Delivered"}, {"AssignedTOManagerID", "AssignedTOManagerID"}, {"WorkingLeadID", "WorkingLeadID"}};
            for (String[] m : map) if (in.has(m[1])) put(v, m[0], m[0].startsWith("Is") ? (is(in, m[1]) ? "True" : "False") : str(in, m[1]));
            return ok("ResponseMsg", "Visit saved.");
        });
        s.soap("GetLatestActionDateTime", c -> {
            JsonObject l = db.byId("leads", "WorkingLeadID", c.s("workingLeadID"));
            if (l == null) return none("Lead not found.");
            List<JsonObject> visits = db.where("visits", v -> i(v, "CustomerID") == i(l, "CustomerID"));
            visits.sort(byDate("VisitDate").reversed());
            List<JsonObject> appts = db.where("tasks", t -> i(t, "RelatedCustomerId") == i(l, "CustomerID") && str(t, "TaskCategory").equals("Appointments"));
            JsonObject body = o("Up", str(l, "ImportDate"));
            put(body, "Set", appts.isEmpty() ? "" : str(appts.get(0), "OriginalDateDue"));
            put(body, "Kept", appts.stream().filter(t -> str(t, "AppointmentStatus").equals("3")).map(t -> str(t, "DateCompleted")).findFirst().orElse(""));
            for (String[] k : new String[][]{{"Demo", "IsDemo"}, {"WrUp", "IsWriteup"}, {"Sale", "IsSold"}})
                put(body, k[0], visits.stream().filter(v -> is(v, k[1])).map(v -> str(v, "VisitDate")).findFirst().orElse(""));
            return ok("Body", body);
        });
        s.soap("GetCustomerLatestNoteAndActivity", c -> {
            int cust = c.i("customerID", 0);
            List<JsonObject> notes = db.where("notes", n -> i(n, "CustomerID") == cust), acts = db.where("activities", a -> i(a, "CustomerID") == cust);
            notes.sort(byDate("EntryDate").reversed());
            acts.sort(byDate("ActivityDate").reversed());
            if (notes.isEmpty() && acts.isEmpty()) return none("Nothing yet.");
            return ok("Body", o("NoteContent", notes.isEmpty() ? "" : str(notes.get(0), "NoteContent"), "Description", acts.isEmpty() ? "" : str(acts.get(0), "Description"),
                    "ActivityType", acts.isEmpty() ? "" : str(acts.get(0), "ActivityType"), "CurrentNoteDateTime", notes.isEmpty() ? "" : str(notes.get(0), "EntryDate")));
        });

        // ---- service scheduler, service appointments, service drive
        s.soap("GetDealerSites", c -> rows("DataDealerSites", db.lookupRows("dealerSites").stream()
                .filter(x -> !c.has("dealerAutoId") || str(x, "DealerId").equals(c.s("dealerAutoId"))).map(x -> {
                    JsonObject r = pick(x, "DealerSiteId", "DealerSiteName", "DealerAutoId=DealerId");
                    put(r, "DealerName", str(first(db.lookupRows("companies"), co -> str(co, "dealerId").equals(str(x, "DealerId"))), "CompanyName"));
                    return r;
                }).collect(Collectors.toList())));
        s.soap("GetDealerBySiteId", c -> rows("GetDealerId", db.lookupRows("dealerSites").stream()
                .filter(x -> str(x, "DealerSiteId").equals(c.s("dealerSiteID"))).map(x -> pick(x, "DealerId")).collect(Collectors.toList())));
        s.soap("GetServiceAdvisorsBySiteId", c -> {
            // no site chosen yet (the app sends "null"): the site of the signed-in rooftop
            String site = c.has("dealerSiteId") && !c.s("dealerSiteId").equals("null") ? c.s("dealerSiteId")
                    : str(db.byId("rooftops", "RooftopID", c.rooftop()), "DealerSiteId");
            return rows("GetServiceAdvisor", db.lookupRows("serviceAdvisors").stream()
                    .filter(x -> str(x, "DealerSiteId").equals(site)).map(x -> pick(x, "ServiceAdvisorID", "ServiceAdvisorName")).collect(Collectors.toList()));
        });
        s.soap("GetTranspotations", c -> ok("TransList", db.lookup("transportations").toString()));
        s.soap("GetRecommendedServices", c -> {
            int miles = c.i("Mileage", 0);
            JsonObject pk = db.lookupRows("packages").stream().filter(p -> i(p, "Miles") >= miles).findFirst().map(p -> pick(p, "PackageName", "ImgScr")).orElse(null);
            return ok("objPackage", pk, "GetDealerRecommandedServices", db.lookupRows("services"));
        });
        s.soap("ConfirmServiceSchedule", c -> {
            Date when = date(c.s("appointmentDateTime"));
            if (when == null) return err("Choose an appointment time.");
            JsonObject cu = c.b("isNewCustomer") ? null : db.byId("customers", "CUSTOMER_INDEX", c.s("customerId"));
            if (cu == null) cu = db.insert("customers", "CUSTOMER_INDEX", newCustomer(c.rooftop(), c.user(), c.s("customerFirstName"), c.s("customerLastName"),
                    c.s("customerEmail"), c.s("customerHomephone"), c.s("customerCellphone")));
            set(cu, c, "ADDRESS=customerAddress", "CITY=customerCity", "STATE=customerState", "ZIP=customerZipcode");
            JsonObject sa = db.insert("serviceAppointments", "ServiceAppointmentId", o("RooftopId", c.rooftop(), "CustomerID", str(cu, "CUSTOMER_INDEX"),
                    "CustomerFirstName", str(cu, "FIRST_NAME"), "CustomerLastName", str(cu, "LAST_NAME"), "DueDate", fmt(when, TIME), "HomePhone", str(cu, "HomePhone"),
                    "Email", str(cu, "EMAIL"), "VehicleYear", c.s("year"), "VehicleMake", c.s("make"), "VehicleModel", c.s("model"), "Mileage", c.s("mileage"),
                    "DealerSiteId", c.s("dealerSiteId"), "ServiceAdvisorId", c.s("dealerUserId"), "Transportation", c.s("immediateTransportation"),
                    "Services", c.s("recommendedServices") + " " + c.s("dealerRecommendedServices"), "Description", c.s("serviceDescription"), "PayoffAmount", "0"));
            db.insert("tasks", "TaskId", o("RooftopId", c.rooftop(), "RelatedCustomerId", str(cu, "CUSTOMER_INDEX"), "WorkingLeadID", 0, "AssignedDealerUserId",
                    c.i("dealerUserId", c.user()), "CreatedBy", c.user(), "TaskCategory", "Appointments", "TaskType", "Service", "SubType", "Service appointment",
                    "SubTypeId", 5, "Description", "Service: " + c.s("year") + " " + c.s("make") + " " + c.s("model"), "DateDue", fmt(when, TIME),
                    "OriginalDateDue", fmt(when, TIME), "DateCompleted", "", "Status", "Open", "AppointmentStatus", "0", "Confirmed", "False", "Notes", c.s("serviceDescription")));
            return ok("ResponseMsg", "Service appointment scheduled.", "ServiceAppointmentId", str(sa, "ServiceAppointmentId"));
        });
        s.soap("GetServiceAppointments", c -> {
            List<JsonObject> l = db.where("serviceAppointments", a -> i(a, "RooftopId") == c.rooftop());
            l.sort(byDate("DueDate"));
            return rows("GetServiceAppointments", l);
        });
        s.soap("GetEquity", c -> {
            JsonObject a = db.byId("serviceAppointments", "ServiceAppointmentId", c.s("importedServiceAppointmentId"));
            if (a == null) return none("Appointment not found.");
            double eq = equity(db, a);
            return ok("GetServiceAppointments", List.of(o("Equity", money(eq), "EquityImage", eq > 0 ? "1" : "0", "EmailImage", str(a, "Email").isEmpty() ? "0" : "1")));
        });
        s.soap("GetServiceApptEquityVehicles", c -> {
            double eq = c.d("equity");
            return rows("InventoryList", db.where("inventory", v -> i(v, "RooftopId") == c.rooftop() && d(v, "LIST_PRICE") <= Math.max(eq, 0) + 30000)
                    .stream().sorted((a, b) -> Double.compare(d(a, "LIST_PRICE"), d(b, "LIST_PRICE"))).map(Shapes::invRow).collect(Collectors.toList()));
        });
        s.soap("SendEmailForAppointment", c -> {
            if (c.s("recepients").isEmpty()) return err("Enter a recipient.");
            db.t("sentMail").add(o("To", c.s("recepients"), "Subject", c.s("subject"), "Body", c.s("customer") + " " + c.s("year") + " " + c.s("make") + " " + c.s("model")
                    + " equity " + c.s("equity"), "Sent", now()));
            return ok("ResponseMsg", "Email sent.");
        });
        s.soap("GetDMSServiceAdvisorsAndTechnicians", c -> ok("GetDMSServiceAdvisors", db.where("dmsService", r -> i(r, "RooftopId") == c.rooftop())
                        .stream().map(r -> str(r, "ServiceAdvisor")).distinct().map(n -> o("ServiceAdvisorName", n, "ServiceAdvisorNumber", n.replaceAll("[^A-Z]", ""))).collect(Collectors.toList()),
                "GetDMSTechnicians", db.lookupRows("technicians")));
        s.soap("GetDMSServiceRecordsCounts", c -> {
            String[] span = roRange(c.s("interval"), c.s("fromDate"), c.s("toDate"));
            List<String> shops = java.util.Arrays.asList(c.s("shopType").split(","));
            List<JsonObject> all = db.where("dmsService", r -> i(r, "RooftopId") == c.rooftop()
                    && (c.s("serviceAdvisorName").isEmpty() || c.s("serviceAdvisorName").equals("All") || str(r, "ServiceAdvisor").equalsIgnoreCase(c.s("serviceAdvisorName")))
                    && (c.s("techName").isEmpty() || c.s("techName").equals("All") || str(r, "Technician").equalsIgnoreCase(c.s("techName")))
                    && (c.s("payType").isEmpty() || c.s("payType").equals("0") || str(r, "CWI").equalsIgnoreCase(c.s("payType")))
                    && (c.s("shopType").isEmpty() || shops.contains(str(r, "ShopType"))));
            List<JsonObject> range0 = all.stream().filter(r -> between(str(r, "DateOpened"), span[0], span[1])).collect(Collectors.toList());
            String kind = c.s("totalROType");
            List<JsonObject> range = range0.stream().filter(r -> roKind(r, kind)).collect(Collectors.toList());
            JsonObject counts = o("TodayCount", all.stream().filter(r -> daysAgo(str(r, "DateOpened")) == 0).count(),
                    "MTDCount", all.stream().filter(r -> str(r, "DateOpened").startsWith(fmt(new Date(), "MM/")) && str(r, "DateOpened").contains(fmt(new Date(), "/yyyy"))).count(),
                    "NewCustomersCount", range0.stream().filter(r -> is(r, "NewCustomer")).count(), "CurCustomersCount", range0.stream().filter(r -> !is(r, "NewCustomer")).count(),
                    "WaitingCount", range0.stream().filter(r -> is(r, "Waiting")).count(), "PendingApptsCount", range0.stream().filter(r -> str(r, "Appointment").equals("Pending")).count(),
                    "ShownApptsCount", range0.stream().filter(r -> str(r, "Appointment").equals("Shown")).count(),
                    "CustPayROsCount", range0.stream().filter(r -> str(r, "CWI").equals("C")).count(), "WarrantyROsCount", range0.stream().filter(r -> str(r, "CWI").equals("W")).count(),
                    "InternalROsCount", range0.stream().filter(r -> str(r, "CWI").equals("I")).count(), "PremiumROsCount", range0.stream().filter(r -> roKind(r, "Premium ROs")).count(),
                    "LinerROsCount", range0.stream().filter(r -> roKind(r, "One Liner ROs")).count());
            for (String oc : new String[]{"Open", "Close"})
                for (String rp : new String[]{"Rep", "Pay"}) {
                    List<JsonObject> g = range.stream().filter(r -> str(r, "Status").startsWith(oc.equals("Open") ? "Open" : "Close")).collect(Collectors.toList());
                    double parts = g.stream().mapToDouble(r -> d(r, "PartsTotal")).sum(), labor = g.stream().mapToDouble(r -> d(r, "LaborTotal")).sum(),
                            hours = g.stream().mapToDouble(r -> d(r, "Hours")).sum();
                    String p = oc + rp;
                    put(counts, p + "TotalCust", g.size());
                    put(counts, p + "PartsTotal", money(parts));
                    put(counts, p + "LaborTotal", money(labor));
                    put(counts, p + "ROTotal", money(parts + labor));
                    put(counts, p + "TotHours", money(hours));
                    put(counts, p + "HoursRO", money(g.isEmpty() ? 0 : hours / g.size()));
                    put(counts, p + "EffLabRate", money(hours == 0 ? 0 : labor / hours));
                }
            JsonObject r = ok();
            put(r, "StartDate", span[0]);
            put(r, "EndDate", span[1]);
            put(r, "GetROCounts", List.of(counts));
            put(r, "GetDMSServiceRecords", range.stream().map(x -> {
                JsonObject o = x.deepCopy();
                Date due = date(str(x, "DateDue"));
                put(o, "Time", str(x, "DateOpened"));
                put(o, "TimeDue", due == null ? "" : fmt(due, "hh:mm a"));
                put(o, "DateDue", due == null ? "" : fmt(due, DAY));
                return o;
            }).collect(Collectors.toList()));
            return r;
        });

        // ---- dealer users (settings) and e-mail
        s.soap("GetDealerUsersByDealerAutoId", c -> {
            String q = c.s("dealerUserName").toLowerCase();
            List<JsonObject> scope = c.has("dealerAutoId") ? db.where("users", u -> db.where("rooftops", r -> str(r, "DealerId").equals(c.s("dealerAutoId")))
                    .stream().anyMatch(r -> u.getAsJsonArray("Rooftops").toString().matches(".*\\b" + str(r, "RooftopID") + "\\b.*"))) : usersOf(db, c.rooftop());
            return rows("GetAllDealerUsers", scope.stream().filter(u -> !c.b("isSearch") || q.isEmpty()
                    || (StartMethods.name(u) + " " + str(u, "UserName")).toLowerCase().contains(q))
                    .map(u -> pick(u, "DealerUserID", "FirstName", "LastName", "Username=UserName")).collect(Collectors.toList()));
        });
        s.soap("GetDealerUserByDealerUserId", c -> {
            JsonObject u = db.byId("users", "DealerUserID", c.s("dealerUserId"));
            return u == null ? none("User not found.") : ok("GetAllDealerUsers", List.of(userFlags(u)));
        });
        s.soap("UpdateDealerUser", c -> {
            JsonObject u = db.byId("users", "DealerUserID", c.s("dealerUserId"));
            if (u == null) return none("User not found.");
            for (String f : USER_FLAGS) {
                String arg = Character.toLowerCase(f.charAt(0)) + f.substring(1);
                if (c.a.containsKey(arg)) put(u, storedFlag(u, f), c.b(arg) ? "true" : "false");
            }
            return ok("GetAllDealerUsers", List.of(userFlags(u)));
        });
        s.soap("SendEmail", c -> {
            if (c.s("to").isEmpty() && c.i("customerId", 0) <= 0) return err("Enter a recipient.");
            JsonObject u = db.byId("users", "DealerUserID", c.user());
            int cust = c.i("customerId", 0);
            JsonObject a = cust > 0 ? activity(db, cust, c.rooftop(), c.user(), "Email", c.s("subject")) : null;
            if (a != null) put(a, "Subject", c.s("subject"));
            db.insert("emails", "EmailID", o("CustomerID", cust, "RooftopId", c.rooftop(), "Subject", c.s("subject"), "From", str(u, "Email"), "To", c.s("to"),
                    "CC", c.s("cc"), "Received", now(), "Content", c.s("emailContent"), "IsInbound", "False", "CustomerActivityID", a == null ? "" : str(a, "CustomerActivityID"),
                    "Attachments", c.s("attachments"), "TaskId", c.s("taskId")));
            if (a != null) {
                put(a, "EmailID", db.nextId("emails", "EmailID") - 1);
                db.where("activities", x -> i(x, "CustomerID") == cust).forEach(x -> put(x, "Status", "Answered"));
                JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", cust);
                if (cu != null) LeadExchangeMethods.notifyExchange(s, cu, a);
            }
            return ok("ResponseMsg", "Email sent.");
        });
    }

    static final String[] USER_FLAGS = {"ViewLeads", "ViewInventory", "ViewCustomPages", "ViewReports", "ViewCustomers", "ViewDeskingTool",
            "ViewDealerAdminSettings", "ViewEquity", "ViewShowroom", "ViewTask", "ViewSocialManager", "ViewWebsiteManager", "ViewCheckIn", "ViewRebates",
            "ViewMarketingManager", "ViewCustomerQuickAdd", "ViewAppraiseVehicles", "ViewMakeAnOffer", "ViewAnalytics", "IsActive"};

    /** The stored key of a flag (the seed keeps some in lower camel case, e.g. viewShowroom). */
    static String storedFlag(JsonObject u, String f) {
        for (String k : u.keySet()) if (k.equalsIgnoreCase(f)) return k;
        return f;
    }

    static JsonObject userFlags(JsonObject u) {
        JsonObject r = pick(u, "DealerUserID", "FirstName", "LastName", "Username=UserName");
        for (String f : USER_FLAGS) put(r, f, is(u, storedFlag(u, f)) ? "True" : "False");
        return r;
    }

    static List<JsonObject> usersOf(Store db, int rooftop) {
        return db.where("users", u -> rooftop <= 0 || u.getAsJsonArray("Rooftops").toString().matches(".*\\b" + rooftop + "\\b.*"));
    }

    static JsonObject newCustomer(int rooftop, int user, String first, String last, String email, String home, String cell) {
        return o("RooftopId", rooftop, "FIRST_NAME", first, "MIDDLE_NAME", "", "LAST_NAME", last, "EMAIL", email, "Email2", "", "HomePhone", home,
                "CellPhone", cell, "WorkPhone", "", "ADDRESS", "", "ADDRESS2", "", "CITY", "", "STATE", "", "ZIP", "", "Birthday", "", "SalespersonId", user,
                "SecondarySalespersonId", 0, "BusDevRepID", 0, "ServiceAdvisorId", 0, "StageID", 1, "Status", "Prospect", "Source", "Walk-In",
                "ContactType", "Personal", "CompanyName", "", "DMSId", "", "LastContact", today(), "NextContact", "", "IsNoCall", "False", "IsNoEmail", "False",
                "PermissionToText", "True", "TU", "False", "EX", "False", "EQ", "False", "County", "");
    }

    static JsonObject task(Store db, JsonObject t) {
        JsonObject r = taskRow(db, t);
        put(r, "IsOverdue", overdue(t) ? "True" : "False");
        put(r, "IsAppointmentConfirm", is(t, "Confirmed") ? "True" : "False");
        put(r, "RequireInSystemAction", str(db.lookups.getAsJsonObject("taskSettings"), "RequireInSystemAction"));
        return r;
    }

    static boolean overdue(JsonObject t) {
        Date d = date(str(t, "DateDue"));
        return StartMethods.isOpen(t) && d != null && d.before(new Date());
    }

    static boolean statusMatch(JsonObject t, String st) {
        if (st.equalsIgnoreCase("Completed")) return !str(t, "DateCompleted").isEmpty();
        if (st.equalsIgnoreCase("Overdue")) return overdue(t);
        if (st.equalsIgnoreCase("All")) return true;
        return StartMethods.isOpen(t);
    }

    static String apptState(JsonObject t) {
        switch (str(t, "AppointmentStatus")) {
            case "3": return "Kept";
            case "4": return "NoShow";
            case "1": return "Resched";
            case "2": return "Cancelled";
            default: return overdue(t) ? "Overdue" : is(t, "Confirmed") ? "Confirmed" : "Set";
        }
    }

    /** The overview's status code of an appointment: 1 rescheduled, 2 canceled, 3 kept, 4 no show, 5 overdue, else its own value. */
    static String apptCode(JsonObject t) {
        String s = str(t, "AppointmentStatus");
        return (s.isEmpty() || s.equals("0")) && overdue(t) ? "5" : s;
    }

    static String leadCode(JsonObject l) {
        switch (leadKind(l)) {
            case "Phone": return "PH";
            case "Text": return "TXT";
            case "Web": return "WEB";
            default: return "SR";
        }
    }

    static long count(List<JsonObject> l, String state) {
        return l.stream().filter(t -> apptState(t).equals(state)).count();
    }

    /** The repair-order date range of an interval ("Today", "This Week", "This Month", "Previous Day"/"Next Day" move the last range). */
    static String[] roRange(String interval, String from, String to) {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        switch (interval) {
            case "Previous Day":
            case "Next Day":
                Date base = date(from) != null ? date(from) : new Date();
                cal.setTime(base);
                cal.add(java.util.Calendar.DATE, interval.startsWith("Next") ? 1 : -1);
                return new String[]{fmt(cal.getTime(), DAY), fmt(cal.getTime(), DAY)};
            case "":
                return new String[]{from, to};
            default:
                return LeadExchangeMethods.period(interval, from, to);
        }
    }

    static boolean roKind(JsonObject r, String kind) {
        switch (kind) {
            case "New Customers": return is(r, "NewCustomer");
            case "Current Customers": return !is(r, "NewCustomer");
            case "Waiting": return is(r, "Waiting");
            case "Pending Appts": return str(r, "Appointment").equals("Pending");
            case "Shown Appts": return str(r, "Appointment").equals("Shown");
            case "Cust Pay ROs": return str(r, "CWI").equals("C");
            case "Warrenty ROs": return str(r, "CWI").equals("W");
            case "Internal ROs": return str(r, "CWI").equals("I");
            case "Premium ROs": return str(r, "ShopType").equals("P");
            case "One Liner ROs": return !str(r, "OPCodes").contains(",");
            default: return true;
        }
    }

    static String leadKind(JsonObject l) {
        String t = str(l, "Type");
        return t.equals("Internet") || t.equals("Web") ? "Web" : t;
    }

    static List<String> ids(String csv) {
        return csv.isEmpty() ? List.of() : Arrays.stream(csv.split("[,|]")).map(String::trim).filter(x -> !x.isEmpty() && !x.equals("0")).collect(Collectors.toList());
    }

    static boolean statusType(JsonObject v, String type) {
        switch (type) {
            case "Demo": return is(v, "IsDemo");
            case "WriteUp": return is(v, "IsWriteup");
            case "Offer": return is(v, "IsOffer");
            case "TurnOver": return is(v, "IsTurnover");
            case "SoldPending": return is(v, "IsSold") && !is(v, "IsSoldDelivered");
            case "SoldDelivered": return is(v, "IsSoldDelivered");
            default: return true;
        }
    }

    static JsonObject todaysVisit(Store db, int customer) {
        return db.first("visits", v -> i(v, "CustomerID") == customer && daysAgo(str(v, "VisitDate")) == 0);
    }

    /** A visit with the list keys: customer name, times, length in minutes. */
    static JsonObject visit(Store db, JsonObject v) {
        JsonObject r = v.deepCopy();
        JsonObject cu = db.byId("customers", "CUSTOMER_INDEX", str(v, "CustomerID"));
        Date in = date(str(v, "VisitDate")), out = date(str(v, "LeaveDate"));
        put(r, "CustomerFullName", customerName(cu));
        put(r, "RelatedCustomerId", str(v, "CustomerID"));
        put(r, "VisitTime", in == null ? "" : fmt(in, "hh:mm a"));
        put(r, "VisitDate", in == null ? "" : fmt(in, TIME));
        put(r, "LeaveTime", out == null ? "" : fmt(out, "hh:mm a"));
        put(r, "LeaveDate", out == null ? "" : fmt(out, TIME));
        put(r, "VisitLength", in == null ? "" : timeSpan(((out == null ? new Date() : out).getTime() - in.getTime()) / 1000));
        put(r, "Note", str(v, "Note"));
        put(r, "IsSoldPending", str(v, "IsSold"));
        put(r, "Salesperson", userName(db, str(v, "SalespersonId")));
        return r;
    }

    /** A duration as the service writes it: [d.]hh:mm:ss.fffffff */
    static String timeSpan(long seconds) {
        seconds = Math.max(0, seconds);
        long d = seconds / 86400, h = seconds % 86400 / 3600, m = seconds % 3600 / 60, sec = seconds % 60;
        return (d > 0 ? d + "." : "") + String.format("%02d:%02d:%02d.0000000", h, m, sec);
    }

    static double equity(Store db, JsonObject appt) {
        JsonObject v = o("Year", str(appt, "VehicleYear"), "Make", str(appt, "VehicleMake"), "Model", str(appt, "VehicleModel"), "Mileage", str(appt, "Mileage"));
        return AppraisalMethods.value(db, v, "Trade", "") - d(appt, "PayoffAmount");
    }

}
