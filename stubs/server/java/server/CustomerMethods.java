package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static server.Shapes.*;
import static server.Store.*;

/** Customers (community, profile, notes, relations, DMS records), customer search and quick add (log a client). */
class CustomerMethods {

    static void register(FakeDealerServer s) {
        Store db = s.db;

        FakeDealerServer.Method find = c -> {
            int rt = c.rooftop();
            String name = c.s("customerName");
            String[] parts = name.split(",", 2);
            Predicate<JsonObject> p = x -> i(x, "RooftopId") == rt
                    && (name.isEmpty() || (name.contains(",") ? contains(x, "LAST_NAME", parts[0].trim()) && contains(x, "FIRST_NAME", parts[1].trim())
                    : customerName(x).toLowerCase().contains(name.toLowerCase())))
                    && idMatch(x, "SalespersonId", c.s("salesPersonId")) && idMatch(x, "ServiceAdvisorId", c.s("serviceAdvisorId"))
                    && idMatch(x, "StageID", c.s("stageId")) && contains(x, "DMSId", c.s("dmsId")) && contains(x, "CompanyName", c.s("company"))
                    && (contains(x, "HomePhone", c.s("phone")) || contains(x, "CellPhone", c.s("phone")) || contains(x, "WorkPhone", c.s("phone")))
                    && contains(x, "EMAIL", c.s("email")) && contains(x, "CITY", c.s("city")) && contains(x, "STATE", c.s("state"))
                    && contains(x, "ZIP", c.s("zipcode"));
            List<JsonObject> l = db.where("customers", p);
            l.sort((a, b) -> customerName(a).compareToIgnoreCase(customerName(b)));
            return rows("GetCustomers", c.page(l).stream().map(x -> customerRow(db, x)).collect(Collectors.toList()));
        };
        s.soap("FindCustomersForCommunityLazyLoading", find);
        s.soap("FindCustomersForCommunity", find);

        s.soap("GetBusDevRepAndStages", c -> ok("arrStages", db.lookupRows("stages"), "GetBDR", people(db, c.rooftop(), "BDR", "BDRID", "BDRName"),
                "arrSalesperson", people(db, c.rooftop(), "SalesPerson", "dealerUserID", "dealerUserName"),
                "arrServiceAdvisor", people(db, c.rooftop(), "ServiceAdvisor", "ServiceAdvisorID", "ServiceAdvisorName")));

        s.soap("GetCustomerByCustomerId", c -> {
            JsonObject x = customer(db, c);
            if (x == null) return none("Customer not found.");
            JsonObject row = customerRow(db, x);
            return ok("GetCustomers", List.of(row), "CustomerVehicles", row.get("CustomerVehicles"));
        });
        s.soap("GetCustomerDetailsByCustomerId", c -> {
            JsonObject x = customer(db, c);
            return x == null ? none("Customer not found.") : ok("GetCustomers", List.of(customerRow(db, x)));
        });

        s.soap("GetCustomerVehicles", c -> {
            int id = c.i("customerId", 0);
            List<JsonObject> all = vehiclesOf(db, id, null);
            JsonObject body = o("Total", all.size());
            put(body, "desired", vehicles(db, id, "Desired"));
            put(body, "owned", vehicles(db, id, "Owned"));
            put(body, "noLongerOwns", vehicles(db, id, "NoLongerOwns"));
            List<JsonObject> trade = vehiclesOf(db, id, "TradeIn").stream().map(v -> {
                JsonObject r = vehicleRow(db, v);
                for (String k : new String[]{"id=CustomerVehicleID", "vin=Vin", "make=Make", "model=Model", "year=Year", "trim=Series",
                        "odometer=Mileage", "stocknumber=StockNumber", "stocktype=StockType", "appraisalId=RooftopAppraisalID",
                        "exteriorColor=ExteriorColor", "interiorColor=InteriorColor"})
                    r.add(k.split("=")[0], r.get(k.split("=")[1]));
                put(r, "vehicleImage", "");
                put(r, "options", "");
                put(r, "condition", "");
                put(r, "dealID", "");
                return r;
            }).collect(Collectors.toList());
            put(body, "tradeIn", trade);
            put(body, "TradeInVehicles", trade);
            return all.isEmpty() ? none("No vehicles.") : ok("Body", body);
        });

        s.soap("GetCustomerVehicleByCustomerId", c -> rows("GetCustomerVehicleList",
                vehiclesOf(db, c.i("customerID", 0), null).stream().map(v -> vehicleRow(db, v)).collect(Collectors.toList())));

        s.soap("DeleteShowroomDesiredAndTradeinVehicle", c ->
                db.delete("customerVehicles", v -> str(v, "CustomerVehicleID").equals(c.s("customerVehicleID"))) ? ok() : none("Vehicle not found."));

        s.soap("AddCustomerVehicle", c -> {
            JsonObject v = c.i("customerVehicleId", 0) > 0 ? db.byId("customerVehicles", "CustomerVehicleID", c.s("customerVehicleId")) : null;
            if (v == null) v = db.insert("customerVehicles", "CustomerVehicleID", o("CustomerID", c.s("customerId")));
            String type = c.s("vehicleType").isEmpty() ? c.s("relationType") : c.s("vehicleType");
            put(v, "VehicleType", type.toLowerCase().startsWith("trade") ? "TradeIn" : type.toLowerCase().startsWith("own") ? "Owned"
                    : type.toLowerCase().startsWith("no") ? "NoLongerOwns" : "Desired");
            set(v, c, "Year=year", "Make=make", "Model=model", "Series=series", "StockNumber=stockNo", "Vin=vin", "Mileage=miles",
                    "StockType=stockType", "AddedFrom=addedFrom", "RelationType=relationType", "WorkingLeadID=leadID", "IsWishListed=isWishlisted");
            return ok("CustomerVehicleID", str(v, "CustomerVehicleID"), "ResponseMsg", "Vehicle saved.");
        });
        s.soap("UpdateCustomerOwnedVehicle", c -> {
            JsonObject v = db.byId("customerVehicles", "CustomerVehicleID", c.s("customerVehicleId"));
            if (v == null) return none("Vehicle not found.");
            set(v, c, "Year=year", "Make=make", "Model=model", "Series=series", "Vin=vin", "Mileage=miles");
            return ok("CustomerVehicleID", str(v, "CustomerVehicleID"));
        });

        s.soap("AddDesiredVehicle", c -> {
            int added = 0;
            for (String vin : c.s("vehicleVin").split(",")) {
                JsonObject inv = db.first("inventory", x -> str(x, "VIN").equalsIgnoreCase(vin.trim()));
                if (inv == null) continue;
                db.insert("customerVehicles", "CustomerVehicleID", desiredFrom(inv, c.i("customerID", 0)));
                added++;
            }
            return added == 0 ? none("No matching vehicles.") : ok("ResponseMsg", added + " vehicle(s) added.");
        });

        s.soap("GetTaskLogActivitySettings", c -> ok("RequireInSystemAction", str(db.lookups.getAsJsonObject("taskSettings"), "RequireInSystemAction")));

        s.soap("GetCustomerInteractions", c -> {
            int id = c.i("customerId", 0);
            List<JsonObject> l = db.where("leads", x -> i(x, "CustomerID") == id);
            l.sort(byDate("ImportDate").reversed());
            List<JsonObject> out = c.page(l).stream().map(x -> o("ID", str(x, "WorkingLeadID"), "CreatedDate", str(x, "ImportDate"),
                    "Staff", userName(db, str(x, "SalesPerson1UserID")), "DisplayType", str(x, "Type"), "DisplayStatus", str(x, "Status"),
                    "IsHotLead", str(x, "IsHotLead"), "LeadSource", str(x, "AdSource"))).collect(Collectors.toList());
            return out.isEmpty() ? none("No interactions.") : ok("Body", o("InteractionList", out));
        });

        s.soap("GetCustomerActivities", c -> {
            int id = c.i("customerId", 0);
            List<JsonObject> l = db.where("activities", x -> i(x, "CustomerID") == id);
            l.sort(byDate("ActivityDate").reversed());
            List<JsonObject> out = c.page(l).stream().map(x -> o("CustomerActivityID", str(x, "CustomerActivityID"),
                    "CustomerActivityDate", str(x, "ActivityDate"), "ActivityType", str(x, "ActivityType").contains("PhoneCall")
                            ? (str(x, "Direction").equals("Inbound") ? "InBoundCall" : "OutBoundCall") : str(x, "ActivityType"),
                    "CustomerActivitySubmittedBy", userName(db, str(x, "DealerUserID")), "CustomerActivityNote", str(x, "Note"),
                    "CustomerActivityDescription", str(x, "Description"), "RecordingDuration", str(x, "RecordingDuration"),
                    "ListenToCallVisible", !str(x, "RecordingDuration").isEmpty() ? "True" : "False",
                    "ListenToCallURL", str(x, "RecordingDuration").isEmpty() ? "" : s.baseUrl() + "/recordings/" + str(x, "CustomerActivityID") + ".mp3",
                    "SMSButtonVisible", str(x, "ActivityType").equals("Text") ? "True" : "False",
                    "ActivityMailLinkVisible", str(x, "ActivityType").equals("Email") ? "True" : "False", "AppraisalID", str(x, "AppraisalID")))
                    .collect(Collectors.toList());
            return out.isEmpty() ? none("No activities.") : ok("Body", out);
        });

        s.soap("GetNotesByCustomerIDLazyLoading", c -> {
            int id = c.i("CustomerID", 0);
            List<JsonObject> l = db.where("notes", x -> i(x, "CustomerID") == id);
            l.sort(byDate("EntryDate").reversed());
            return rows("GetCustomersNotes", c.page(l).stream().map(x -> {
                JsonObject r = x.deepCopy();
                put(r, "DealerUserName", userName(db, str(x, "DealerUserID")));
                return r;
            }).collect(Collectors.toList()));
        });

        s.soap("AddNote", c -> {
            int cust = c.i("CustomerID", 0);
            if (db.byId("customers", "CUSTOMER_INDEX", cust) == null) return err("Customer not found.");
            JsonObject n = db.insert("notes", "NoteID", o("CustomerID", cust, "WorkingLeadID", c.i("workingLeadId", 0),
                    "DealerUserID", c.user(), "NoteContent", c.s("note"), "EntryDate", now()));
            activity(db, cust, c.rooftop(), c.user(), c.b("isNoteFromCall") ? "LoggedPhoneCall" : "Note", c.s("note"));
            return ok("NoteID", str(n, "NoteID"), "GetCustomersNotes", List.of(n));
        });
        s.soap("UpdateNote", c -> {
            JsonObject n = db.byId("notes", "NoteID", c.s("noteId"));
            if (n == null) return none("Note not found.");
            put(n, "NoteContent", c.s("note"));
            return ok("NoteID", str(n, "NoteID"), "GetCustomersNotes", List.of(n));
        });

        s.soap("LogCustomerVisit", c -> {
            int cust = c.i("customerID", 0);
            JsonObject x = db.byId("customers", "CUSTOMER_INDEX", cust);
            if (x == null) return err("Customer not found.");
            if (c.s("logType").equalsIgnoreCase("Visit"))
                db.insert("visits", "ShowroomVisitID", newVisit(x, c.user(), c.s("note")));
            String[] kinds = {"Showroom Visit", "Service Visit", "Parts Visit", "Be-Back Visit", "Delivery Visit"};
            int k = c.i("visitType", 0);
            activity(db, cust, i(x, "RooftopId"), c.user(), "ShowroomVisit", (k >= 0 && k < kinds.length ? kinds[k] : kinds[0]) + (c.s("note").isEmpty() ? "" : ": " + c.s("note")));
            put(x, "LastContact", today());
            return ok("ResponseMsg", "Visit logged.");
        });

        FakeDealerServer.Method save = c -> {
            JsonObject x = c.i("customerId", 0) > 0 ? db.byId("customers", "CUSTOMER_INDEX", c.s("customerId")) : null;
            boolean isNew = x == null;
            if (isNew) {
                if (c.s("firstName").isEmpty() && c.s("lastName").isEmpty() && c.s("companyName").isEmpty()) return err("A name is required.");
                x = db.insert("customers", "CUSTOMER_INDEX", o("RooftopId", c.rooftop(), "SalespersonId", c.user(), "SecondarySalespersonId", 0,
                        "BusDevRepID", 0, "ServiceAdvisorId", 0, "StageID", 1, "Status", "Prospect", "IsNoCall", "False", "IsNoEmail", "False",
                        "PermissionToText", "True", "TU", "False", "EX", "False", "EQ", "False", "MIDDLE_NAME", "", "Email2", "",
                        "HomePhone", "", "CellPhone", "", "WorkPhone", "", "ADDRESS2", "", "County", "", "DMSId", "", "NextContact", ""));
            }
            set(x, c, "FIRST_NAME=firstName", "MIDDLE_NAME=middleName", "LAST_NAME=lastName", "EMAIL=email", "ADDRESS=address",
                    "CITY=city", "STATE=state", "ZIP=zipCode", "ZIP=Zipcode", "ContactType=contactType", "CompanyName=companyName",
                    "Source=adSource", "Birthday=birthDate", "Birthday=birthdate", "DLNumber", "DLExpirationDate", "CustomerType=customerType");
            String phone = c.has("phone") ? c.s("phone") : c.s("Phone");
            if (!phone.isEmpty()) {
                String t = c.s("phoneType").toLowerCase();
                put(x, t.startsWith("home") ? "HomePhone" : t.startsWith("work") ? "WorkPhone" : "CellPhone", phone);
            }
            put(x, "LastContact", today());
            int id = i(x, "CUSTOMER_INDEX");
            if (!c.s("note").isEmpty())
                db.insert("notes", "NoteID", o("CustomerID", id, "WorkingLeadID", 0, "DealerUserID", c.user(), "NoteContent", c.s("note"), "EntryDate", now()));
            if (c.a.containsKey("isUpdate") || c.a.containsKey("note")) {
                if (!c.b("isUpdate") || isNew) {
                    db.insert("visits", "ShowroomVisitID", newVisit(x, c.user(), c.s("note")));
                    if (latestLead(db, id) == null)
                        db.insert("leads", "WorkingLeadID", o("RooftopId", i(x, "RooftopId"), "CustomerID", id, "Department", "Sales", "Type", "Showroom",
                                "Status", "Active", "StatusGroup", "Active", "Stage", "New", "SalesPerson1UserID", c.user(), "AdSource", str(x, "Source"),
                                "IsHotLead", "False", "ImportDate", now(), "LastActivity", now(), "IsOnSite", "True"));
                }
            }
            return ok("ResponseMsg", isNew ? "Customer saved." : "Customer updated.", "GetCustomers", List.of(customerRow(db, x)));
        };
        s.soap("SaveCustomerLogVisit", save);
        s.soap("SaveNewCustomer_New_V2", save);

        s.soap("SaveCustomerForDesking", c -> {
            JsonObject x = db.byId("customers", "CUSTOMER_INDEX", c.s("customerId"));
            if (x == null) return none("Customer not found.");
            set(x, c, "FIRST_NAME=firstName", "LAST_NAME=lastName", "ADDRESS=address", "CITY=city", "STATE=state", "ZIP=zipcode",
                    "HomePhone=homePhone", "CellPhone=cellPhone");
            return ok();
        });
        s.soap("SetChecks", c -> {
            JsonObject x = db.byId("customers", "CUSTOMER_INDEX", c.s("customerId"));
            if (x == null) return none("Customer not found.");
            set(x, c, "TU=valueTU", "EX=valueEX", "EQ=valueEQ");
            return ok();
        });

        s.soap("CheckDuplicateLead", c -> {
            JsonObject imp = db.byId("importedLeads", "ImportedADFLeadID", c.s("importedAdfLeadId"));
            return imp != null && i(imp, "CustomerID") > 0 ? o("ResponseCode", "2", "ResponseMsg", "This lead is already linked to a customer.") : ok();
        });

        FakeDealerServer.Method search = c -> {
            int rt = c.rooftop();
            String phone = c.has("Phone") ? c.s("Phone") : c.s("phone");
            if (c.s("firstName").isEmpty() && c.s("lastName").isEmpty() && phone.isEmpty() && c.s("email").isEmpty() && c.s("address").isEmpty() && c.s("zipCode").isEmpty())
                return none("Enter something to search for.");
            // a possible match: same name, or same phone, or same e-mail, or same address and zip
            boolean byName = !(c.s("firstName") + c.s("lastName")).isEmpty();
            List<JsonObject> l = db.where("customers", x -> i(x, "RooftopId") == rt && (
                    (byName && str(x, "FIRST_NAME").equalsIgnoreCase(c.s("firstName").isEmpty() ? str(x, "FIRST_NAME") : c.s("firstName"))
                            && str(x, "LAST_NAME").equalsIgnoreCase(c.s("lastName").isEmpty() ? str(x, "LAST_NAME") : c.s("lastName")))
                    || (!digits(phone).isEmpty() && (str(x, "HomePhone") + "|" + str(x, "CellPhone") + "|" + str(x, "WorkPhone")).contains(digits(phone)))
                    || (!c.s("email").isEmpty() && str(x, "EMAIL").equalsIgnoreCase(c.s("email")))
                    || (!c.s("address").isEmpty() && !c.s("zipCode").isEmpty() && str(x, "ADDRESS").equalsIgnoreCase(c.s("address")) && str(x, "ZIP").equals(c.s("zipCode")))));
            return rows("GetCustomers", l.stream().map(x -> customerRow(db, x)).collect(Collectors.toList()));
        };
        s.soap("SearchCustomers", search);
        s.soap("SearchCustomerForUser", search);

        FakeDealerServer.Method byString = c -> {
            int rt = c.rooftop();
            String q = firstOf(c, "serachString", "searchString", "keyword", "customerName").toLowerCase();
            List<JsonObject> l = db.where("customers", x -> (rt <= 0 || i(x, "RooftopId") == rt) && matches(x, q));
            l.sort((a, b) -> customerName(a).compareToIgnoreCase(customerName(b)));
            return rows("GetCustomers", c.page(l).stream().map(x -> customerRow(db, x)).collect(Collectors.toList()));
        };
        s.soap("SearchCustomersBySearchString", byString);
        s.soap("GetCustomersBySearchStringForServiceScheduler", byString);
        s.soap("GetCustomersForTwilio", byString);
        s.soap("GetCustomersBySearchString", c -> {
            String q = c.s("keyword").toLowerCase();
            int size = c.i("size", 20), page = Math.max(0, c.i("page", 0));
            List<JsonObject> l = db.where("customers", x -> (c.rooftop() <= 0 || i(x, "RooftopId") == c.rooftop()) && matches(x, q));
            List<JsonObject> out = l.stream().skip((long) page * size).limit(size).map(x -> {
                JsonObject r = customerRow(db, x);
                put(r, "CustomerID", str(x, "CUSTOMER_INDEX"));
                put(r, "CustomerName", customerName(x));
                put(r, "FirstName", str(x, "FIRST_NAME"));
                put(r, "LastName", str(x, "LAST_NAME"));
                put(r, "SalespersonName", userName(db, str(x, "SalespersonId")));
                put(r, "Address", str(x, "ADDRESS"));
                put(r, "City", str(x, "CITY"));
                put(r, "State", str(x, "STATE"));
                put(r, "ZipCode", str(x, "ZIP"));
                put(r, "Email", str(x, "EMAIL"));
                return r;
            }).collect(Collectors.toList());
            return out.isEmpty() ? none("No customers.") : ok("Body", o("Customers", out));
        });

        s.soap("GetLeadFilteredVehicles", c -> {
            int id = c.i("customerID", 0);
            boolean service = c.s("vehicleType").equalsIgnoreCase("Service");
            String q = c.s("TextString").toLowerCase();
            List<JsonObject> l = db.where("customerVehicles", v -> i(v, "CustomerID") == id
                    && (service ? str(v, "VehicleType").equals("Owned") : str(v, "VehicleType").equals("TradeIn"))
                    && (str(v, "Year") + " " + str(v, "Make") + " " + str(v, "Model") + " " + str(v, "Series") + " " + str(v, "Vin")).toLowerCase().contains(q));
            return l.isEmpty() ? none("No vehicles.") : ok("Body", l.stream().map(v -> pick(v, "Year", "Make", "Model", "Trim=Series", "VIN=Vin", "Odometer=Mileage")).collect(Collectors.toList()));
        });

        s.soap("GetCustomerRelationshipTypes", c -> ok("Body", db.lookupRows("relationshipTypes").stream().map(r -> {
            put(r, "Key", str(r, "ID"));
            put(r, "Value", str(r, "Name"));
            return r;
        }).collect(Collectors.toList())));
        s.soap("GetCustomerRelationships", c -> {
            int id = c.i("customerId", 0);
            List<JsonObject> out = db.where("relationships", r -> i(r, "CustomerID") == id).stream().map(r -> {
                JsonObject rel = db.byId("customers", "CUSTOMER_INDEX", str(r, "RelatedCustomerID"));
                List<String> ids = java.util.Arrays.asList(str(r, "RelationshipTypesID").split(","));
                String names = db.lookupRows("relationshipTypes").stream().filter(t -> ids.contains(str(t, "ID"))).map(t -> str(t, "Name")).collect(Collectors.joining(", "));
                JsonObject x = r.deepCopy();
                put(x, "RelationshipTypes", strings(ids));
                put(x, "CustomerFullName", customerName(db.byId("customers", "CUSTOMER_INDEX", id)));
                put(x, "RelatedCustomerFullName", customerName(rel));
                put(x, "RelationshipTypesName", names);
                put(x, "Location", (str(rel, "CITY") + ", " + str(rel, "STATE")));
                put(x, "RelatedCustomerStatus", str(rel, "Status"));
                put(x, "LastActivityDate", str(rel, "LastContact"));
                return x;
            }).collect(Collectors.toList());
            return out.isEmpty() ? none("No relationships.") : ok("Body", out);
        });
        s.soap("SaveCustomerRelationship", c -> {
            int a = c.i("customerID", 0), b = c.i("relatedCustomerID", 0);
            if (db.byId("customers", "CUSTOMER_INDEX", a) == null || db.byId("customers", "CUSTOMER_INDEX", b) == null || a == b)
                return err("Customer not found.");
            JsonObject r = db.first("relationships", x -> i(x, "CustomerID") == a && i(x, "RelatedCustomerID") == b);
            if (r == null) {
                r = o("CustomerID", a, "RelatedCustomerID", b, "CreatedDate", today());
                db.t("relationships").add(r);
            }
            put(r, "RelationshipTypesID", c.has("relationshipTypeIDs") ? c.s("relationshipTypeIDs") : c.s("relationshipTypeID"));
            return ok("ResponseMsg", "Relationship saved.");
        });
        s.soap("DeleteCustomerRelationships", c -> {
            int a = c.i("customerID", 0), b = c.i("relatedCustomerID", 0);
            return db.delete("relationships", x -> i(x, "CustomerID") == a && i(x, "RelatedCustomerID") == b)
                    ? ok("Body", "Relationship deleted.") : none("Relationship not found.");
        });

        s.soap("GetCustomerLifeTimeValues", c -> {
            int id = c.i("customerId", 0);
            List<JsonObject> sales = db.where("dmsSales", x -> i(x, "CustomerID") == id).stream().map(x -> pick(x, "DMSSalesRecordID", "DMSDealNumber",
                    "Salesman1Name=SalesPerson1", "VIN", "Year", "Make", "Model", "SalePrice=SalesPrice", "DealDate=DateDelivered")).collect(Collectors.toList());
            List<JsonObject> service = db.where("dmsService", x -> i(x, "CustomerID") == id).stream().map(x -> pick(x, "RONumber",
                    "ServiceAdvisorName=ServiceAdvisor", "OperationCodeDescriptions=OPCodes", "TotalSaleAmount=ROAmount", "OpenDate=DateOpened",
                    "CloseDate=DateDue", "VIN", "Mileage", "Year", "Make", "Model=Vehicle", "LaborAmount=LaborTotal", "PartsAmount=PartsTotal")).collect(Collectors.toList());
            service.forEach(x -> {
                put(x, "DMSSalespersonName", str(x, "ServiceAdvisorName"));
                put(x, "OperationSaleTypes", "");
            });
            List<JsonObject> parts = db.where("dmsParts", x -> i(x, "CustomerID") == id).stream().map(x -> pick(x, "InvoiceRONumber", "SaleType", "SaleAmount",
                    "InvoiceDate", "PartNumbers", "Description", "OpenDate", "CloseDate")).collect(Collectors.toList());
            double ts = sales.stream().mapToDouble(x -> d(x, "SalePrice")).sum(), tv = service.stream().mapToDouble(x -> d(x, "TotalSaleAmount")).sum(),
                    tp = parts.stream().mapToDouble(x -> d(x, "SaleAmount")).sum();
            if (sales.isEmpty() && service.isEmpty() && parts.isEmpty()) return none("No history.");
            return ok("Body", o("Sales", sales, "Service", service, "Parts", parts, "TotalSales", dollars(ts), "TotalService", dollars(tv), "TotalParts", dollars(tp)));
        });

        s.soap("GetUserRoleList", c -> {
            JsonObject body = new JsonObject();
            for (String role : new String[]{"ToManager", "SalesManager", "FinanceManager", "SalesPerson", "ServiceAdvisor", "PartsManager", "BDR"}) {
                List<JsonObject> l = usersWithRole(db, c.rooftop(), role).stream()
                        .map(u -> o("DealerUserID", str(u, "DealerUserID"), "DealerUserFullName", StartMethods.name(u))).collect(Collectors.toList());
                put(body, role, l);
                if (role.equals("SalesPerson")) put(body, "Salesperson", l);
            }
            return ok("Body", body);
        });

        s.soap("GetDMSSalesRecordByDMSsalesID", c -> {
            JsonObject x = db.byId("dmsSales", "DMSSalesRecordID", c.s("dmsSalesRecordID"));
            if (x == null) return none("Sales record not found.");
            JsonObject rec = x.deepCopy();
            for (String k : new String[]{"DateDelivered", "DateBooked", "DateFinalized"})
                if (date(str(x, k)) != null) put(rec, k, fmt(date(str(x, k)), "MM/dd/yyyy hh:mm:ss a"));
            JsonObject r = ok("Body", rec);
            rec.entrySet().forEach(e -> r.add(e.getKey(), e.getValue().deepCopy()));
            return r;
        });
        s.soap("CheckNoLongerOwnes", c -> {
            JsonObject x = db.byId("dmsSales", "DMSSalesRecordID", c.s("dmsSalesRecordID"));
            if (x == null) return none("Sales record not found.");
            put(x, "NoLongerOwnes", c.b("isNoLongerOwns") ? "True" : "False");
            return ok("ResponseMsg", c.b("isNoLongerOwns") ? "Marked as no longer owned." : "Marked as owned.");
        });
        s.soap("UpdateDMSSalesRecordByDMSsalesID", c -> {
            JsonObject in = c.json("dMSSalesRecordDetails");
            if (in == null) return err("Missing dMSSalesRecordDetails.");
            JsonObject x = db.byId("dmsSales", "DMSSalesRecordID", str(in, "DMSSalesRecordID"));
            if (x == null) return none("Sales record not found.");
            String[][] map = {{"MSRP", "MSRP"}, {"SalesPrice", "SalePrice"}, {"SalesPerson1", "Salesman1Name"}, {"SalesPerson2", "Salesman2Name"},
                    {"ClosingManager", "ClosingManagerName"}, {"FiananceManager", "FinanceManagerName"}, {"SalesManager", "SalesmanManagerName"},
                    {"NoLongerOwnes", "IsNoLongerOwns"}, {"DateDelivered", "DeliveryDate"}, {"DateBooked", "AccountingDate"}, {"DateFinalized", "FinalizedDate"}};
            for (String[] m : map) if (in.has(m[1])) put(x, m[0], str(in, m[1]));
            return ok();
        });

        s.soap("GetQuickAddSettings", c -> {
            JsonObject r = db.byId("rooftops", "RooftopID", c.rooftop());
            return r == null ? none("Rooftop not found.") : ok("QuickAddSettings", List.of(r.getAsJsonObject("QuickAddSettings").deepCopy()));
        });
        s.soap("GetCityStateFromZip", c -> rows("GetZipcodeList", db.lookupRows("zipcodes").stream()
                .filter(z -> str(z, "zip").equals(c.s("zipCode"))).collect(Collectors.toList())));

        s.soap("GetAdSources", c -> rows("GetAdvertisingSourceList", db.where("adSources", a -> i(a, "RooftopId") == c.rooftop())));
        s.soap("AddAdvertisingSource", c -> {
            if (c.s("description").isEmpty()) return err("Description is required.");
            JsonObject a = c.i("adSourceId", 0) > 0 ? db.byId("adSources", "AdSourceId", c.s("adSourceId")) : null;
            if (a == null) a = db.insert("adSources", "AdSourceId", o("RooftopId", c.rooftop()));
            put(a, "Description", c.s("description"));
            return ok("GetAdvertisingSourceList", db.where("adSources", x -> i(x, "RooftopId") == c.rooftop()));
        });
        s.soap("DeleteAdSource", c -> db.delete("adSources", a -> str(a, "AdSourceId").equals(c.s("adSourceId"))) ? ok() : none("Ad source not found."));

        s.soap("GetCustomerEmails", c -> {
            int id = c.i("customerId", 0);
            List<JsonObject> l = db.where("emails", e -> i(e, "CustomerID") == id);
            l.sort(byDate("Received").reversed());
            return rows("GetCustEmailReplies", c.page(l).stream().map(e -> emailRow(db, e)).collect(Collectors.toList()));
        });
        s.soap("GetEmailByCustomerActivityId", c -> {
            JsonObject e = db.first("emails", x -> str(x, "CustomerActivityID").equals(c.s("customerActivityId")));
            return e == null ? none("Email not found.") : ok("GetEmail", List.of(o("CustEmail", emailRow(db, e))));
        });
        s.soap("GetEmailByWorkingLeadActivityId", c -> {
            JsonObject e = db.first("emails", x -> str(x, "CustomerActivityID").equals(c.s("workingLeadActivityId")));
            return e == null ? none("Email not found.") : ok("GetEmail", List.of(o("CustEmail", emailRow(db, e))));
        });
        s.soap("GetCustomerEmailDetail", c -> {
            JsonObject e = db.byId("emails", "EmailID", c.s("emailId"));
            return e == null ? none("Email not found.") : ok("Body", emailRow(db, e));
        });

        s.rest("GET", "Customers/(\\d+)/StoredContent", c -> arr(db.where("storedContent", x -> str(x, "customerID").equals(c.g(1)))
                .stream().map(x -> pick(x, "isImage", "publicUrl", "fileName", "lastModifiedDate", "extension")).collect(Collectors.toList())));
        s.rest("POST", "Customers/(\\d+)/UploadContent", c -> {
            java.util.regex.Matcher fn = java.util.regex.Pattern.compile("filename=\"([^\"]+)\"").matcher(c.raw);
            String name = fn.find() ? fn.group(1).replaceAll(".*[/\\\\]", "") : c.has("fileName") ? c.s("fileName") : "upload-" + db.t("storedContent").size() + ".jpg";
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
            JsonObject x = o("customerID", c.g(1), "fileName", name, "extension", ext, "lastModifiedDate", fmt(new java.util.Date(), "yyyy-MM-dd'T'HH:mm:ss"),
                    "publicUrl", s.baseUrl() + "/files/" + c.g(1) + "/" + name);
            x.addProperty("isImage", ext.matches("(?i)jpe?g|png|gif"));
            db.t("storedContent").add(x);
            return pick(x, "isImage", "publicUrl", "fileName", "lastModifiedDate", "extension");
        });
        s.rest("DELETE", "Customers/(\\d+)/DeleteContent", c -> db.delete("storedContent", x -> str(x, "customerID").equals(c.g(1))
                && str(x, "fileName").equals(c.s("fileName"))) ? ok() : (Object) 404);
    }

    static String dollars(double v) {
        return String.format(java.util.Locale.US, "$%,.2f", v);
    }

    static String digits(String s) {
        return s.replaceAll("\\D", "");
    }

    static String firstOf(FakeDealerServer.Call c, String... keys) {
        for (String k : keys) if (c.has(k)) return c.s(k);
        return "";
    }

    static boolean matches(JsonObject x, String q) {
        if (q.isEmpty()) return true;
        String hay = (customerName(x) + " " + str(x, "LAST_NAME") + ", " + str(x, "FIRST_NAME") + " " + str(x, "EMAIL") + " "
                + str(x, "HomePhone") + " " + str(x, "CellPhone") + " " + str(x, "WorkPhone") + " " + str(x, "CompanyName")).toLowerCase();
        return hay.contains(q) || (!digits(q).isEmpty() && digits(q).equals(q.replaceAll("[\\s()-]", "")) && hay.contains(digits(q)));
    }

    static boolean idMatch(JsonObject x, String key, String id) {
        return id.isEmpty() || id.equals("0") || id.equals("-1") || str(x, key).equals(id);
    }

    static JsonObject customer(Store db, FakeDealerServer.Call c) {
        return db.byId("customers", "CUSTOMER_INDEX", c.s("customerId"));
    }

    static List<JsonObject> vehicles(Store db, int id, String type) {
        return vehiclesOf(db, id, type).stream().map(v -> {
            JsonObject r = pick(v, "ID=CustomerVehicleID", "Year", "Make", "Model", "Trim=Series", "VIN=Vin", "StockNumber", "StockType",
                    "Odometer=Mileage", "ExteriorColor", "InteriorColor", "AddedFrom", "RelationshipType=RelationType", "IsWishListed");
            JsonObject inv = db.first("inventory", x -> str(x, "VIN").equalsIgnoreCase(str(v, "Vin")));
            put(r, "IsAvailable", inv != null ? "True" : "False");
            put(r, "RetailPrice", str(inv, "LIST_PRICE"));
            put(r, "VehicleImage", str(inv, "IMG_URL"));
            for (String k : new String[]{"TimeFrame", "EquityAmount", "RequestedService", "DesiredAppointmentDate", "DesiredAppointmentTime",
                    "LastServiceVisit", "LastServicePerformed"}) put(r, k, "");
            return r;
        }).collect(Collectors.toList());
    }

    static JsonObject desiredFrom(JsonObject inv, int customerId) {
        return o("CustomerID", customerId, "VehicleType", "Desired", "Vin", str(inv, "VIN"), "Year", str(inv, "YEAR"), "Make", str(inv, "MAKE_NAME"),
                "Model", str(inv, "MODEL"), "Series", str(inv, "SERIES"), "Mileage", str(inv, "MILEAGE"), "StockNumber", str(inv, "STOCK_NO"),
                "StockType", str(inv, "StockType"), "AddedFrom", "Inventory", "RooftopAppraisalID", "", "ExteriorColor", str(inv, "COLOR"),
                "InteriorColor", str(inv, "INT_COLOR"));
    }

    static List<JsonObject> usersWithRole(Store db, int rooftop, String role) {
        return db.where("users", u -> (rooftop <= 0 || u.getAsJsonArray("Rooftops").toString().matches(".*\\b" + rooftop + "\\b.*"))
                && u.getAsJsonArray("Roles").toString().toLowerCase().contains("\"" + role.toLowerCase() + "\""));
    }

    /** The rooftop's users in a role as {idKey, nameKey} rows. */
    static List<JsonObject> people(Store db, int rooftop, String role, String idKey, String nameKey) {
        return usersWithRole(db, rooftop, role).stream().map(u -> o(idKey, str(u, "DealerUserID"), nameKey, StartMethods.name(u))).collect(Collectors.toList());
    }

    static JsonObject newVisit(JsonObject cust, int user, String note) {
        return o("RooftopId", i(cust, "RooftopId"), "CustomerID", str(cust, "CUSTOMER_INDEX"), "WorkingLeadID", 0, "SalespersonId", user,
                "VisitDate", now(), "LeaveDate", "", "StockNumber", "", "StockType", "", "TradeIn", "False", "IsPreviousCustomer", "False",
                "ReviewedBy", "", "IsDemo", "False", "IsWriteup", "False", "IsOffer", "False", "IsTurnover", "False", "IsSold", "False",
                "IsSoldDelivered", "False", "AssignedTOManagerID", 0, "Note", note);
    }

    /** Records an entry in the customer's activity history (notes, visits, calls, messages). */
    static JsonObject activity(Store db, int customer, int rooftop, int user, String type, String text) {
        return db.insert("activities", "CustomerActivityID", o("CustomerID", customer, "RooftopId", rooftop, "DealerUserID", user,
                "ActivityType", type, "Direction", "Outbound", "Description", text, "ActivityDate", fmt(new java.util.Date(), "MM/dd/yyyy hh:mm:ss a"),
                "Status", "Answered", "Subject", "", "EmailID", 0));
    }

    static JsonObject emailRow(Store db, JsonObject e) {
        JsonObject c = db.byId("customers", "CUSTOMER_INDEX", str(e, "CustomerID"));
        String content = str(e, "Content");
        return o("emailId", str(e, "EmailID"), "customerId", str(e, "CustomerID"), "customerName", customerName(c), "subject", str(e, "Subject"),
                "received", str(e, "Received"), "isInboundEmail", str(e, "IsInbound"), "emailContent", content,
                "emailShortContent", content.replaceAll("<[^>]+>", "").substring(0, Math.min(60, content.replaceAll("<[^>]+>", "").length())),
                "from", str(e, "From"), "to", str(e, "To"), "custEmailAttachment", new JsonArray());
    }
}
